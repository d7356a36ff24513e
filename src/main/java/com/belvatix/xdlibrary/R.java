package com.belvatix.xdlibrary;

public final class R {
}
