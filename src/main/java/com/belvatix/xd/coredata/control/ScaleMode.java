/*
 * Two image scaling choices: auto fit and crop fit.
 */
package com.belvatix.xd.coredata.control;

public enum ScaleMode {
    AUTO_FIT,

    CROP_FIT
}
