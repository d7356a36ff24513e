/*
 * Action bar for selected files. It inflates its button layout, injects the views and routes
 * button and popup-menu taps into operations on the shared entries map. Hide, unhide, desktop
 * shortcuts, bookshelf adds and uploads run on the calling thread. Move, copy, cut and collect
 * hand the live map to other activities through the application object. Rename and delete go
 * through dialog listener classes that use this panel's package-private fields, and deletion
 * continues on a DeleteTask thread that answers through handler.
 */
package com.belvatix.xd.coredata;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatix.util.ShortcutHelper;
import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.comm.widget.FileItemView;
import com.belvatix.xd.comm.widget.LoadingDialog;
import com.belvatix.xd.vfs.FileLoadController;
import com.belvatix.xd.vfs.path.PathUtils;
import com.belvatix.xd.vfs.vdisk.OAuthDelegate;
import com.belvatix.xd.vfs.vdisk.XDVDiskUploadService;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;
import com.app.core.util.FileCheck;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.belvatix.xd.R;
import com.dalderex.reader.XDMoveToActivity;
import com.dalderex.reader.XDMoveToPathActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("InflateParams")
public class EntryActionsPanel extends EntryActionsBase implements
        PopupMenu.OnMenuItemClickListener {

    /**
     * Kept in step with the disk: each successful delete calls deleteFile, and each hide, unhide
     * or rename calls updateFile with the entry's path from before the change.
     */
    FileLoadController vfsManager = null;

    private OAuthDelegate vdiskClient = null;
    /**
     * Shown by DeleteConfirmListener before the delete thread starts and dismissed by
     * ActionHandler on the done message.
     */
    LoadingDialog progressDialog = null;

    /**
     * 0x111 is 273, so the three codes are 273, 274 and 275, the same literals DeleteTask sends
     * and ActionHandler handles; any change must be made in all three places.
     */
    private final int MSG_SHOW_TOAST = 0x111;
    private final int MSG_UPDATE_ENTRY = MSG_SHOW_TOAST + 1;
    private final int MSG_DELETE_DONE = MSG_UPDATE_ENTRY + 1;

    @ViewInject(R.id.button_delete)
    private TextView deleteButton;

    @ViewInject(R.id.button_rename)
    private TextView renameButton;

    @ViewInject(R.id.button_copy_path_to)
    private TextView copyPathButton;

    @ViewInject(R.id.button_collect)
    private TextView collectButton;

    @ViewInject(R.id.button_more)
    private TextView moreButton;

    /**
     * Needs a host whose context is non-null, because the superclass sets inflater only then and
     * rootView is inflated from it without a check.
     */
    public EntryActionsPanel(SelectionController host,
            HashMap entriesToOperate) {
        super(host, entriesToOperate);

        rootView = inflater
                .inflate(R.layout.layout_history_selection1, null);
        // Must follow inflation, since the annotated ids are looked up in rootView.
        ViewUtils.inject(this, rootView);

        progressDialog = new LoadingDialog(context);

        vfsManager = FileLoadController.getInstance(context);

        vdiskClient = new OAuthDelegate(context, new UploadCallback(this));
    }

    /**
     * Deletes depth-first from the entry's real path. A child is deleted only if
     * PathUtils.isNotSecureDir accepts its absolute path; a rejected child stays, so the
     * directory's own delete then fails. Every file actually removed, child or not, is also
     * removed from vfsManager, but only the top-level result is returned. Runs on DeleteTask's
     * thread.
     */
    boolean deleteRecursive(FileBaseInfo path) {

        boolean op = false;

        if (path == null)
            return op;

        File file = new File(path.getRealPath());

        if (file.isDirectory()) {
            // listFiles gives null for a directory it cannot read; then only the directory's own
            // delete is attempted.
            File[] children = file.listFiles();

            if (children != null) {
                for (File child : children) {
                    if (PathUtils.isNotSecureDir(child.getAbsolutePath())) {
                        try {
                            deleteRecursive(new FileBaseInfo(child));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // File.delete removes only files and empty directories, so a directory with a child left
        // over returns false here.
        if (file.delete()) {
            vfsManager.deleteFile(file.getAbsolutePath());
            op = true;
        }

        return op;
    }

    /**
     * Field initializers run after super() and before the constructor body. The no-argument
     * Handler binds to the Looper of the constructing thread, so the panel must be built on a
     * Looper thread, and DeleteTask's messages are handled there.
     */
    Handler handler = new ActionHandler(this);

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    /**
     * 是否存在文件夹.
     */
    private boolean anyHidden() {
        // Returns true at the first selected entry that is a directory and false for an empty map.
        // Callers use it to disable the copy-path and collect buttons and to remove the cloud
        // upload item whenever a folder is selected.
        boolean res = false;

        for (FileBaseInfo entry : (Collection<FileBaseInfo>) entries.values()) {

            if (entry.isDir()) {
                res = true;
                return res;
            }
        }

        return res;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every branch works on the current entries map, and the method always returns false.
        switch (item.getItemId()) {
        case R.id.button_move_to: {
            // Move, copy (menu_item_cp) and cut (menu_item_mv) all open XDMoveToPathActivity with
            // their own action and request code (0, 3 and 4). None of these branches clears the
            // selection.
            Intent intent = new Intent(context, XDMoveToPathActivity.class);
            intent.setAction("com.belvatix.xd.action.move_to");

            XDApplication xdApplication = (XDApplication) context
                    .getApplicationContext();
            // The map itself is assigned, so changes the target activity makes to
            // XDApplication.data affect this panel's selection.
            xdApplication.data = entries;
            ((Fragment) host.getFragmentCallback()).getActivity()
                    .startActivityForResult(intent, 0);
        }
            break;
        case R.id.menu_item_hide: {
            // Entries that are already hidden are skipped. A failed hide only shows a toast and
            // the loop goes on; each success updates vfsManager with the old path and reinserts
            // the list item at its key.
            Iterator itr = entries.keySet().iterator();

            if (itr != null) {

                while (itr.hasNext()) {
                    int key = (Integer) itr.next();
                    FileBaseInfo entry = (FileBaseInfo) entries.get(key);
                    // Captured before hideEntry overwrites the entry's path.
                    String oldPath = entry.getPath();

                    if (!entry.isHidden()) {
                        if (fileManager.hideEntry(entry)) {
                            vfsManager.updateFile(entry, oldPath);
                            host.getFragmentCallback().insertSong(key, entry);
                        } else {
                            Toast.makeText(context,
                                    "文件" + entry.getName() + "隐藏失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Cleared after the loop whatever each entry's outcome, then the host refreshes.
                entries.clear();

                host.refreshSelection();
            }
        }
            break;
        case R.id.menu_item_unhide: {
            // Mirrors hide: only hidden entries are processed, with the same old-path capture and
            // per-entry failure toast.
            Iterator itr = entries.keySet().iterator();

            if (itr != null) {

                while (itr.hasNext()) {
                    int key = (Integer) itr.next();
                    FileBaseInfo entry = (FileBaseInfo) entries.get(key);
                    String oldPath = entry.getPath();

                    if (entry.isHidden()) {
                        if (fileManager.unhideEntry(entry)) {
                            vfsManager.updateFile(entry, oldPath);
                            host.getFragmentCallback().insertSong(key, entry);
                        } else {
                            Toast.makeText(context,
                                    "文件" + entry.getName() + "撤销隐藏失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                entries.clear();

                host.refreshSelection();
            }

        }
            break;
        case R.id.menu_item_cp: {
            Intent intent = new Intent(context, XDMoveToPathActivity.class);
            intent.setAction("com.belvatix.xd.action.copy_paste_to");

            XDApplication xdApplication = (XDApplication) context
                    .getApplicationContext();
            xdApplication.data = entries;
            ((Fragment) host.getFragmentCallback()).getActivity()
                    .startActivityForResult(intent, 3);
        }

            break;
        case R.id.menu_item_mv: {
            Intent intent = new Intent(context, XDMoveToPathActivity.class);
            intent.setAction("com.belvatix.xd.action.cut_paste_to");

            XDApplication xdApplication = (XDApplication) context
                    .getApplicationContext();
            xdApplication.data = entries;
            ((Fragment) host.getFragmentCallback()).getActivity()
                    .startActivityForResult(intent, 4);
        }
            break;
        case R.id.menu_item_about:
            try {

                // Shows the first value in map iteration order. On an empty map toArray()[0]
                // throws, the empty catch swallows it and nothing is shown; the More menu drops
                // this item when more than one entry is selected.
                FileBaseInfo entry = (FileBaseInfo) entries.values()
                        .toArray()[0];
                new FileItemView(context, entry).setCancelable(true).show();
            } catch (Exception e) {

            }

            break;
        case R.id.menu_item_cloud_datacollect: {
            // Builds one history record per entry whose path is not empty. Its bookid comes from
            // FileCheck.StringMessageDigest applied to the path followed by
            // FileCheck.FileDigest(path).
            Iterator itr = entries.keySet().iterator();

            if (itr != null) {

                CoreBookDB bookdb = new CoreBookDB(context);

                ArrayList<CoreDBHistory> coreDBHistories = new ArrayList<CoreDBHistory>();
                while (itr.hasNext()) {
                    int key = (Integer) itr.next();
                    FileBaseInfo entry = (FileBaseInfo) entries.get(key);

                    String path = entry.getPath();
                    Log.e("tag", "ebook path : " + path);
                    if (!TextUtils.isEmpty(path)) {
                        CoreDBHistory coreDBHistory = new CoreDBHistory();
                        String bookid = FileCheck.StringMessageDigest(path
                                + FileCheck.FileDigest(path));
                        coreDBHistory.setBookid(bookid);
                        coreDBHistory.setBookname(entry.getName());
                        coreDBHistory.setBookpath(path);
                        coreDBHistory.setBooksize(entry.getSize() + "");

                        coreDBHistories.add(coreDBHistory);
                    }
                }
                // Records are written in one addBookShelf call, and only if at least one was
                // built. The toast counts entries.size(), so with 3 selected and one empty path, 2
                // records are added but the toast says 3.
                if (coreDBHistories != null && coreDBHistories.size() > 0) {
                    bookdb.addBookShelf(coreDBHistories);
                    Toast.makeText(
                            context,
                            String.format(
                                    context.getString(R.string.toast_add_bookshelf_success),
                                    entries.size() + ""), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
            break;
        case R.id.menu_item_cloud_upload: {

            // When logged in, all selected paths go to XDVDiskUploadService in the "paths" extra;
            // otherwise a one-button dialog asks the user to log in. The selection is kept either
            // way.
            if (vdiskClient.isLoggedIn()) {

                Iterator itr = entries.keySet().iterator();
                ArrayList<String> pathsToUpload = null;

                if (itr != null) {
                    pathsToUpload = new ArrayList<String>();

                    while (itr.hasNext()) {
                        int key = (Integer) itr.next();
                        pathsToUpload
                                .add(((FileBaseInfo) entries.get(key)).getPath());
                    }
                }

                if (pathsToUpload != null) {

                    Intent intent = new Intent(context,
                            XDVDiskUploadService.class);
                    intent.putStringArrayListExtra("paths", pathsToUpload);
                    context.startService(intent);
                }

            } else {
                // Not stored in currentDialog; DismissDialogListener closes it through its own
                // reference.
                AlertDialogBuilder dialog = new AlertDialogBuilder(context);
                dialog.setMessage(context.getString(R.string.txt_cloud_login))
                        .setPositiveButton(context.getString(R.string.txt_ok),
                                new DismissDialogListener(this, dialog)).show();
            }

        }
            break;
        }
        return false;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public void clearPopupMenu() {
        // Dropping the reference makes the next More tap build a fresh menu, which brings back
        // items removed earlier.
        popupMenu = null;
    }

    @Override
    public void updateButtons() {

        // Rules by selection size. With none, all four buttons are disabled. With one, delete and
        // rename are enabled; with two or more, delete is enabled and rename disabled. For one or
        // more, copy-path and collect are enabled only when no directory is selected. moreButton
        // is never changed here, and a null map only logs.
        if (entries != null) {

            if (entries.isEmpty()) {
                deleteButton.setEnabled(false);
                copyPathButton.setEnabled(false);
                collectButton.setEnabled(false);
                renameButton.setEnabled(false);
            } else if (entries.size() == 1) {
                deleteButton.setEnabled(true);
                copyPathButton.setEnabled(!anyHidden());

                collectButton.setEnabled(anyHidden() ? false : true);
                renameButton.setEnabled(true);
            } else if (entries.size() > 1) {
                deleteButton.setEnabled(true);
                copyPathButton.setEnabled(!anyHidden());
                collectButton.setEnabled(anyHidden() ? false : true);
                renameButton.setEnabled(false);
            }
        } else {
            Log.e("tag", "operaData.size() == null ");
        }

    }

    @Override
    @OnClick({ R.id.button_copy_path_to, R.id.button_collect,
            R.id.button_delete, R.id.button_more, R.id.button_move_to,
            R.id.button_rename })
    @SuppressLint("InflateParams")
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.button_copy_path_to:
            // Creates one desktop shortcut per selected path, then shows a single success toast,
            // even for an empty map; the selection is kept.
            Iterator itr = entries.keySet().iterator();

            if (itr != null) {

                while (itr.hasNext()) {
                    int key = (Integer) itr.next();
                    FileBaseInfo entry = (FileBaseInfo) entries.get(key);
                    ShortcutHelper.createDesktopShortcut(context,
                            entry.getPath());
                }

                Toast.makeText(context, R.string.toast_desktop_shortcut_success,
                        Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.button_collect: {
            // Hands the live map to XDMoveToActivity with request code 1, in the same way as the
            // move, copy and cut menu items.
            Intent intent = new Intent(context, XDMoveToActivity.class);
            intent.setAction("com.belvatix.xd.action.collect_as");
            XDApplication xdApplication = (XDApplication) context
                    .getApplicationContext();
            xdApplication.data = entries;

            ((Fragment) host.getFragmentCallback()).getActivity()
                    .startActivityForResult(intent, 1);
            break;
        }
        case R.id.button_delete:
            // Kept in currentDialog so DeleteConfirmListener and CancelDialogListener can dismiss
            // and null it. Because the dialog is not cancelable, only those two buttons close it;
            // its message shows entries.size().
            currentDialog = new AlertDialogBuilder(context);
            currentDialog
                    .setMessage(
                            String.format(
                                    context.getString(R.string.toast_delete_selected_files),
                                    entries.size()))
                    .setPositiveButton(context.getString(R.string.txt_ok),
                            new DeleteConfirmListener(this))
                    .setNegativeButton(context.getString(R.string.txt_cancel),
                            new CancelDialogListener(this)).setCancelable(false)
                    .show();
            break;

        case R.id.button_rename: {

            // Only the first key in iteration order is renamed. updateButtons enables rename only
            // for exactly one entry, and an empty map would throw at next().
            currentDialog = new AlertDialogBuilder(context);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_save, null);
            final EditText input = (EditText) view
                    .findViewById(R.id.edit_content);

            int key = (Integer) entries.keySet().iterator().next();
            FileBaseInfo entry = (FileBaseInfo) entries.get(key);
            // Despite its name this holds the full old path; RenameConfirmListener hands it to
            // vfsManager.updateFile after renameEntry has already replaced the entry's path.
            String oldName = entry.getPath();
            input.setText(entry.getName());

            currentDialog
                    .setView(view)
                    .setPositiveButton(context.getString(R.string.txt_ok),
                            new RenameConfirmListener(this, input, entry,
                                    oldName, key))
                    .setNegativeButton(context.getString(R.string.txt_cancel),
                            new RenameCancelListener(this))
                    .setCancelable(false).setTitle("输入新的文件名称").show();
        }

            break;
        case R.id.button_more:
            // The menu is built once and cached until MenuDismissListener nulls it on dismissal.
            if (entries != null && entries.size() != 0) {
                if (popupMenu == null) {
                    popupMenu = new PopupMenu(
                            host.getHost().getContext(), moreButton);
                    // 填充菜单的项
                    popupMenu.inflate(R.menu.history_selection_popup_menu);

                    FragmentType type = host.getFragmentCallback()
                            .getFragmentType();

                    if (type == FragmentType.FRAGMENT_DOC) {

                        popupMenu.getMenu()
                                .findItem(R.id.menu_item_cloud_datacollect)
                                .setVisible(true);
                    } else {
                        popupMenu.getMenu()
                                .findItem(R.id.menu_item_cloud_datacollect)
                                .setVisible(false);
                    }

                    // 设置按钮的点击事件
                    popupMenu.setOnMenuItemClickListener(this);
                    popupMenu
                            .setOnDismissListener(new MenuDismissListener(this));
                }

                // These removals act on the menu just built or still cached; since dismissal nulls
                // it, the next opening starts again from the full menu.
                if (entries.size() > 1) {
                    popupMenu.getMenu().removeItem(R.id.menu_item_about);
                }

                if (anyHidden()) {
                    popupMenu.getMenu().removeItem(R.id.menu_item_cloud_upload);
                }

                popupMenu.show();
            }
            break;
        }

    }

}
