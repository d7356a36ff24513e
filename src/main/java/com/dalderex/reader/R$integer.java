package com.dalderex.reader;

/**
 * Integer resource IDs use type byte 0x0a, so they can never collide with the 0x02 drawable IDs
 * above. The value is a handle; read the actual number with Resources.getInteger.
 */
public final class R$integer {
    /**
     * Indexes here are not in name order, because abc_config_activityShortDur holds entry 0. Only
     * the numeric value matters, and entries 0 to 4 are each used exactly once.
     */
    public static final int abc_config_activityDefaultDur=0x7f0a0001;
    public static final int abc_config_activityShortDur=0x7f0a0000;
    public static final int abc_max_action_buttons=0x7f0a0004;
    public static final int cancel_button_image_alpha=0x7f0a0003;
    public static final int status_bar_notification_info_maxnum=0x7f0a0002;
}
