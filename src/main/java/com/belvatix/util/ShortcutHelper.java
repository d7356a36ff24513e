/*
 * Asks the launcher to add a home-screen shortcut for a file by broadcasting the INSTALL_SHORTCUT
 * action. The outer intent carries the label, a type-based icon and a nested launch intent. The
 * nested intent picks the viewer activity with suffix checks for books and PDFs, and otherwise by
 * the FileType that XdConfig reports for the extension.
 */
package com.belvatix.util;

import com.belvatix.xd.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.home.main.XDHome;
import com.belvatix.xd.vfs.FileType;
import com.zalratec.engine.main.HomeEngine;
import com.dalderex.reader.XDImageExploreActivity;
import com.dalderex.reader.XDMusicActivity;
import com.dalderex.reader.XDVideoActivity;
import com.quavomex.pdfdemo.view.ShowPDFActivity;

import java.util.ArrayList;

public class ShortcutHelper {

    public static void createDesktopShortcut(Context context, String filePath) {
        String desc = FileUtils.getNameWithoutExtension(FileUtils.getFileName(filePath));
        Intent intent = new Intent();
        intent
                .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // Asks the launcher not to add a second shortcut with the same name.
        intent.putExtra("duplicate", false);
        intent
                .putExtra(
                        Intent.EXTRA_SHORTCUT_NAME,
                        desc.equals("") ? context.getResources().getString(
                                R.string.app_name) : desc);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context
                        .getApplicationContext(), FileIcons.getTypeGridIconRes(context, FileUtils.getExtension(filePath))));
        Intent intent4Engine = new Intent();
        intent4Engine.setAction(Intent.ACTION_MAIN);
        intent4Engine.addCategory(Intent.CATEGORY_LAUNCHER);
        // Suffix checks are case-sensitive, so "Book.TXT" skips this branch and is routed by the
        // type lookup below.
        if (filePath.endsWith(".txt") || filePath.endsWith(".epub") || filePath.endsWith(".mobi") || filePath.endsWith(".umd")) {
            intent4Engine.setComponent(new ComponentName(context.getApplicationContext(), HomeEngine.class));
            intent4Engine.putExtra("engine4_book_path", filePath);
        } else if (filePath.endsWith(".pdf")) {
            intent4Engine.setComponent(new ComponentName(context, ShowPDFActivity.class));
            // The raw path is parsed directly as the data URI, and the PDF activity receives it
            // through ACTION_VIEW.
            Uri uri = Uri.parse(filePath);
            intent4Engine.setAction(Intent.ACTION_VIEW);
            intent4Engine.setData(uri);
        } else {
            XdConfig ft = XdConfig.getInstance(context);
            FileType type = ft.getFileType(FileUtils.getExtension(filePath));
            switch (type) {
                case Picture:
                    // Here the action stays MAIN and the path travels as data, while the Video and
                    // Audio cases switch actions and pass the path as extras.
                    intent4Engine.setComponent(new ComponentName(context, XDImageExploreActivity.class));

                    Uri uri = Uri.parse(filePath);
                    intent4Engine.setData(uri);
                    break;
                case Video:
                    Log.e("tag", "XDVideoActivity打开..");
                    intent4Engine.setComponent(new ComponentName(context, XDVideoActivity.class));
                    intent4Engine.setAction(Intent.ACTION_VIEW);
                    intent4Engine.putExtra("xd_video_path", filePath);
                    break;
                case Audio:
                    intent4Engine.setComponent(new ComponentName(context, XDMusicActivity.class));
                    intent4Engine.setAction("com.belvatix.xd.music.signle");
                    // The music activity takes a list of paths, so the single file is wrapped in a
                    // one-element list.
                    ArrayList<String> musicPaths = new ArrayList<String>();
                    musicPaths.add(filePath);
                    intent4Engine.putStringArrayListExtra("com.belvatix.xd.music.lists.data", musicPaths);
                    break;
                default:
                    intent4Engine.setComponent(new ComponentName(context, XDHome.class));
                    Log.e("tag", "XDActivity打开..");
            }

        }
        // Nests the launch intent under the standard shortcut-intent extra key, so tapping the
        // shortcut starts the viewer chosen above.
        intent.putExtra("android.intent.extra.shortcut.INTENT",
                intent4Engine);
        context.sendBroadcast(intent);
    }

}
