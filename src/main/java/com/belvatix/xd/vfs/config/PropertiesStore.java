/*
 * Reads and writes java.util.Properties files in the app's private file area through one lazily
 * created shared instance. Each call opens its own stream, and the caller passes the same file
 * name to both methods to round-trip a set of values.
 */
package com.belvatix.xd.vfs.config;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertiesStore {

    private static PropertiesStore instance = null;

    PropertiesStore() {
    }

    public static PropertiesStore getInstance() {
        if (instance == null) {

            synchronized (PropertiesStore.class) {
                if (instance == null) {

                    instance = new PropertiesStore();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure, such as a missing file on first run, is printed and an empty or partly filled
     * Properties is returned, never null.
     */
    public Properties loadProperties(Context context, String filename) {
        Properties prop = new Properties();

        try {
            FileInputStream input = context.openFileInput(filename);
            prop.load(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return prop;
    }

    public void saveProperties(Context context, String filename,
                               Properties prop) {
        try {
            FileOutputStream output = context.openFileOutput(filename,
                    Context.MODE_PRIVATE);
            // Properties.store writes a comment line plus a timestamp header, and MODE_PRIVATE
            // replaces any earlier content of the file.
            prop.store(output, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
