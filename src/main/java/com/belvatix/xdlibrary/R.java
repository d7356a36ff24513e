package com.belvatix.xdlibrary;

public final class R {
    /**
     * Android resource ids for this library; the numbers are fixed at build time and must not be
     * edited by hand.
     */
    public static final class string {
        public static final int app_name = 2131034112;
    }

    /**
     * Style resource ids for this library; each constant identifies one theme entry.
     */
    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
    }
}
