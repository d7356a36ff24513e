/*
 * Keeps per-position item settings in appconf.properties through PropertiesStore. conf1 holds one
 * decimal digit per position giving a GroupMode code, and conf2 holds one character per position
 * marking selection. Each call loads the file afresh, and each save method rewrites only its own
 * string before saving the whole file. One instance is kept per process, using the first caller's
 * application context.
 */
package com.belvatix.xd.vfs;

import android.content.Context;

import com.belvatix.xd.vfs.config.PropertiesStore;

import java.util.Properties;

public class ViewSettingsStore {

    private static ViewSettingsStore instance;

    private Context               context;

    private PropertiesStore       propertiesHelper;

    static final String           TAG           = ViewSettingsStore.class.getSimpleName();

    /**
     * These defaults are used when conf1 or conf2 is absent. Each is 11 characters long, so with
     * defaults pos must be 0 to 10.
     */
    private final String          defaultConf1  = "12220001000";

    private final String          defaultConf2  = "11111111111";

    protected ViewSettingsStore(Context context) {
        this.context = context.getApplicationContext();
        this.propertiesHelper = PropertiesStore.getInstance();
    }

    public static ViewSettingsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ViewSettingsStore.class) {
                // 这一次判断也是必须的，不然会有并发问题
                if (instance == null) {
                    instance = new ViewSettingsStore(context);
                }
            }
        }
        return instance;
    }

    public ItemState getItemState(int pos) {
        Properties properties = propertiesHelper.loadProperties(context, "appconf.properties");
        char[] conf1 = properties.getProperty("conf1", defaultConf1).toCharArray();
        char[] conf2 = properties.getProperty("conf2", defaultConf2).toCharArray();
        ItemState itemState = new ItemState();

        itemState.setPosition(pos);
        itemState.setItem(GroupMode.fromCode(Character.digit(conf1[pos], 10)));
        // Only the character 1 marks an item selected; 0 or any other character reads as not
        // selected.
        itemState.setSelected((Character.digit(conf2[pos], 16)) == 1 ? true : false);
        return itemState;
    }

    public void saveItemState(ItemState itemState) {
        Properties properties = propertiesHelper.loadProperties(context, "appconf.properties");
        char[] conf1 = properties.getProperty("conf1", defaultConf1).toCharArray();

        // Only the first character of the code's decimal text is kept, so codes must be 0 to 9 to
        // read back the same; 12 would be stored as 1.
        conf1[itemState.getPosition()] = ("" + itemState.getItem().getCode()).charAt(0);
        properties.setProperty("conf1", new String(conf1));
        propertiesHelper.saveProperties(context, "appconf.properties", properties);
    }

    public void updateItemState(ItemState itemState) {
        Properties properties = propertiesHelper.loadProperties(context, "appconf.properties");
        char[] conf2 = properties.getProperty("conf2", defaultConf2).toCharArray();

        // Writes 1 or 0, matching what getItemState treats as selected.
        conf2[itemState.getPosition()] = (itemState.isSelected()) ? '1' : '0';
        properties.setProperty("conf2", new String(conf2));
        propertiesHelper.saveProperties(context, "appconf.properties", properties);
    }
}
