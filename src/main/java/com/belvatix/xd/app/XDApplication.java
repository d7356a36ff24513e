package com.belvatix.xd.app;

import com.zalratec.engine.main.EBookEngineApplication;

/**
 * The application: the reader engine's set-up (root and cache folders) plus the selection that
 * the file screens hand to the folder pickers (a map of position to FileBaseInfo).
 */
public class XDApplication extends EBookEngineApplication {
    /**
     * This field is untyped, so readers must cast to whatever the file screens stored.
     */
    public Object data;
}
