package com.belvatix.xdlibrary;

/**
 * Style resource ids for this library; each constant identifies one theme entry.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131099648;
    public static final int AppTheme = 2131099649;
}
