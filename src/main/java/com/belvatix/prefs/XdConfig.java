/*
 * Provides one shared settings object that saves the music play mode, a hidden flag and a
 * first-start flag in a private preferences file, reads an icon-view flag from it, and maps file
 * extensions to file types. The extension map is read from a JSON asset on the first getFileType
 * or getCategories call and then cached. Once a non-null map is loaded, it is reused for the life
 * of the instance. getCategories and getFileType are synchronized on the instance, while the
 * preference accessors read and write SharedPreferences directly.
 */
package com.belvatix.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.belvatix.xd.coredata.control.PlayMode;
import com.belvatix.xd.vfs.FileType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XdConfig {
    // 0 顺序播放, 1 随机播放, 2 单曲循环
    private static final String KEY_MUSIC_PLAYMODE = "music_play_mode";
    /**
     * Despite the KEY_ prefix, this is the asset path of the category JSON, not a preference key.
     */
    private static final String KEY_CATEGORY_KEYWORDS = "conf/conf.db";
    private static final String KEY_HIDE = "ishide";
    private static final String FILE_NAME = "xdconf.conf";
    private static final String KEY_FIRSTSTART ="isfirststart";
    private static XdConfig instance;

    private Context context;
    private SharedPreferences prefs;
    /**
     * Maps each category name to its set of extensions. It is null until getCategories loads it,
     * and stays null if the asset could not be read, so the next call tries again.
     */
    private HashMap<String, HashSet<String>> categoryExtensions;

    private XdConfig(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is kept; the contexts passed on later calls are ignored.
     */
    public static XdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (XdConfig.class) {
                if (instance == null) {
                    instance = new XdConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the whole asset as one string and expects a JSON array whose first element is an
     * object mapping each category name to an array of extensions. It builds one set per category.
     * On an I/O error it returns null; if parsing fails, it returns the map as filled so far.
     */
    private HashMap<String, HashSet<String>> loadCategories() {
        HashMap<String, HashSet<String>> categories = null;
        try {
            InputStream inputStream = context.getAssets().open(KEY_CATEGORY_KEYWORDS);
            BufferedReader reader = null;
            StringBuffer jsonString = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                // Lines are joined without newlines, which the JSON parser does not need between
                // tokens.
                jsonString.append(tempString);
            }

            inputStream.close();
            reader.close();
            // The map is created only after reading succeeds, so an IOException returns null while
            // a JSONException returns this possibly partial map.
            categories = new HashMap<>();

            JSONArray items = new JSONArray(jsonString.toString());
            // Only the first array element is used, and an empty array throws JSONException.
            JSONObject object = items.getJSONObject(0);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                HashSet<String> keywords = new HashSet<>();
                JSONArray keywordsJson = object.getJSONArray(key);
                for (int i = 0; i < keywordsJson.length(); i++) {
                    keywords.add(keywordsJson.getString(i));
                }
                categories.put(key, keywords);
            }

        } catch (IOException e) {
            Log.i("tag", "IOException");
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * 根据后缀取出文件类型
     */
    public synchronized FileType getFileType(String extension) {
        FileType fileType = FileType.Custom;
        if (TextUtils.isEmpty(extension)) return fileType;
        if (null == categoryExtensions) {
            getCategories();
        }
        // Every dot is removed and the result is lowercased, so ".MP3" becomes "mp3" and "tar.gz"
        // becomes "targz".
        String ext = extension.replace(".", "").toLowerCase();
        String category = "";
        if (categoryExtensions != null) {
            // The first category whose set holds the extension wins. HashMap order is unspecified,
            // so an extension listed under two categories may map to either one.
            for (String key : categoryExtensions.keySet()) {
                HashSet<String> extensions = categoryExtensions.get(key);
                if (extensions.contains(ext)) {
                    category = key;
                    break;
                }
            }
        }

        // Maps category names to FileType; an extension found in no category, or a category name
        // not listed here, gives Custom.
        if (category.equals("music")) fileType = FileType.Audio;
        else if (category.equals("video")) fileType = FileType.Video;
        else if (category.equals("doc") || category.equals("ebook")) fileType = FileType.Document;
        else if (category.equals("ebook")) fileType = FileType.Document;
        else if (category.equals("image")) fileType = FileType.Picture;
        else if (category.equals("code")) fileType = FileType.Code;
        else if (category.equals("sys")) fileType = FileType.System;
        else if (category.equals("archive")) fileType = FileType.Archive;
        else if (category.equals("apk")) fileType = FileType.Apk;
        else fileType = FileType.Custom;

        return fileType;
    }

    /**
     * Stores 0, 1 or 2 to match getPlayMode; any other PlayMode value writes nothing.
     */
    public void setPlayMode(PlayMode playMode) {
        switch (playMode) {
            case ORDER:
                prefs.edit().putInt(KEY_MUSIC_PLAYMODE, 0).commit();
                break;
            case RANDOM:
                prefs.edit().putInt(KEY_MUSIC_PLAYMODE, 1).commit();
                break;
            case ONE_SONG_CIRCLE:
                prefs.edit().putInt(KEY_MUSIC_PLAYMODE, 2).commit();
                break;
        }
    }

    public void setHidden(boolean isHide){
        prefs.edit().putBoolean(KEY_HIDE,isHide).commit();
    }
    public boolean isHidden(){
        return prefs.getBoolean(KEY_HIDE, false);
    }
    /** Whether the category lists show icons rather than a list; nothing sets it yet. */
    public boolean isIconView(){
        return prefs.getBoolean("iconview", false);
    }
    public void setFirstStart(boolean isfirstStart){
        prefs.edit().putBoolean(KEY_FIRSTSTART,isfirstStart).commit();
    }
    public boolean isFirstStart(){
        // Defaults to true, so a fresh install reads as a first start until false is stored.
        return prefs.getBoolean(KEY_FIRSTSTART, true);
    }
    public PlayMode getPlayMode() {
        PlayMode playMode = PlayMode.ORDER;
        // A missing key or an unknown stored number falls back to ORDER.
        int playModeId = prefs.getInt(KEY_MUSIC_PLAYMODE, 0);

        switch (playModeId) {
            case 0:
                playMode = PlayMode.ORDER;
                break;
            case 1:
                playMode = PlayMode.RANDOM;
                break;
            case 2:
                playMode = PlayMode.ONE_SONG_CIRCLE;
                break;
            default:
                playMode = PlayMode.ORDER;
                break;
        }
        return playMode;
    }

    public synchronized HashMap<String, HashSet<String>> getCategories() {
        if (categoryExtensions == null) {
            categoryExtensions = loadCategories();
        }
        return categoryExtensions;
    }

}
