package com.belvatix.xdlibrary;

/**
 * Android resource ids for this library; the numbers are fixed at build time and must not be
 * edited by hand.
 */
public final class R$string {
    public static final int app_name = 2131034112;
}
