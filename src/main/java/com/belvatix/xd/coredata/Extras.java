package com.belvatix.xd.coredata;

/**
 * Intent and argument keys, and the values sent under them. Keys that a sender and its reader
 * name differently hold the same string: the home pages send DETAIL_TYPE and the details screen
 * reads EXTRA_TYPE.
 */
public class Extras {
    /** int: which page the details screen shows (0 e-books ... 14 transfers). */
    public static final String EXTRA_TYPE = "com.belvatix.xd.extra.type";
    /**
     * The same string as EXTRA_TYPE, so a value put under either name is read under the other.
     */
    public static final String DETAIL_TYPE = EXTRA_TYPE;

    /** String: the sub type of a category page (office documents, apk, archives). */
    public static final String EXTRA_MODULE_TYPE = "com.belvatix.xd.extra.module_type";

    /** String: the folder the local browser opens at. */
    public static final String EXTRA_ROOT_PATH = "com.belvatix.xd.extra.root_path";
    /**
     * The same string as EXTRA_ROOT_PATH.
     */
    public static final String EXTRA_PATH = EXTRA_ROOT_PATH;

    /** Office documents, shown by the document page (scan level Document). */
    public static final String MODULE_OFFICE = "office";

    /** Installation packages (scan level Apk). */
    public static final String MODULE_APK = "apk";

    /** Archives (scan level Archive). */
    public static final String MODULE_ARCHIVE = "archive";

    /**
     * Wildcard types: each matches every subtype of its top-level type.
     */
    public static final String DOCUMENT_MIME_TYPE = "application/*";
    public static final String IMAGE_MIME_TYPE = "image/*";
    public static final String AUDIO_MIME_TYPE = "audio/*";
    public static final String VIDEO_MIME_TYPE = "video/*";
    /**
     * The same value as AUDIO_MIME_TYPE.
     */
    public static final String COLLECT_MIME_TYPE = "audio/*";
}
