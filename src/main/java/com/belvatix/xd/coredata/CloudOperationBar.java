/*
 * Bottom action bar for a cloud-disk selection, built on the shared entries map from list
 * positions to FileBaseInfo. updateButtons enables delete, rename and copy-to-local from the
 * selection size and from whether a directory is in it. onClick opens a delete confirmation, opens
 * a rename dialog prefilled with the selected name, or hands the selected paths to
 * XDVDiskDownloadService. Dialog buttons go to listener objects that receive this bar.
 */
package com.belvatix.xd.coredata;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.vfs.vdisk.XDVDiskDownloadService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("InflateParams")
public class CloudOperationBar extends EntryActionsBase {

    /**
     * These views are filled by ViewUtils.inject in the constructor, so they are null until it
     * runs.
     */
    @ViewInject(R.id.delete)
    private TextView deleteButton;
    @ViewInject(R.id.rename)
    private TextView renameButton;
    @ViewInject(R.id.copy_to_local)
    private TextView downloadButton;
    com.belvatix.xd.vfs.vdisk.FileOperationManager vdiskClient = null;
    Handler handler = new FileOpResultHandler(this);

    public CloudOperationBar(SelectionController controller, HashMap operaData) {
        super(controller, operaData);
        vdiskClient = new com.belvatix.xd.vfs.vdisk.FileOperationManager(
                context);
        rootView = this.inflater.inflate(R.layout.widget_action_cloud, null);
        // The layout must be inflated before inject, which binds the @ViewInject fields and the
        // @OnClick method to its views.
        ViewUtils.inject(this, rootView);
    }

    /**
     * Returns true as soon as any selected entry is a directory, and false when none is, including
     * when the map is empty.
     */
    private boolean hasDirectorySelected() {
        boolean selected = false;
        for (FileBaseInfo fileBaseInfo : (Collection<FileBaseInfo>) this.entries.values()) {
            if (fileBaseInfo.isDir())
                return !selected;
        }

        return selected;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void clearPopupMenu() {
    }

    @Override
    public void updateButtons() {
        // Examples: none selected disables all three; one file enables all three; one folder
        // enables delete and rename only; two files enable delete and copy; a file plus a folder
        // enables delete only.
        if (entries != null) {
            Log.e("tag", "operaData.size() = " + entries.size());
            if (entries.isEmpty()) {
                deleteButton.setEnabled(false);
                downloadButton.setEnabled(false);
                renameButton.setEnabled(false);
            } else if (entries.size() == 1) {
                deleteButton.setEnabled(true);
                renameButton.setEnabled(true);
                downloadButton.setEnabled(!hasDirectorySelected());
            } else if (entries.size() > 1) {
                deleteButton.setEnabled(true);
                renameButton.setEnabled(false);
                downloadButton.setEnabled(!hasDirectorySelected());
            }
        } else {
            Log.e("tag", "operaData.size() == null ");
        }
    }

    @Override
    @OnClick({R.id.copy_to_local, R.id.delete, R.id.rename, R.id.favorite})
    public void onClick(View view) {
        Iterator iterator = null;
        switch (view.getId()) {
            // The confirmation shows the number of selected entries; ConfirmPathsListener handles
            // the OK button and CancelListener handles cancel.
            case R.id.delete:
                currentDialog = new AlertDialogBuilder(context);
                currentDialog.setMessage(String.format(
                        context.getString(R.string.dialog_delete_file),
                        entries.size()))
                        .setPositiveButton(context.getString(R.string.ok),
                                new ConfirmPathsListener(this))
                        .setNegativeButton(context.getString(R.string.cancel),
                                new CancelListener(this)).setCancelable(false)
                        .show();
                break;
            case R.id.rename:
                currentDialog = new AlertDialogBuilder(context);
                View layoutRename = LayoutInflater.from(context).inflate(
                        R.layout.widget_dialog_rename, null);
                EditText edittext1 = (EditText) layoutRename.findViewById(R.id.rename);
                // Takes the first key of the map; rename is only enabled with exactly one entry,
                // so this is that entry.
                int key = (Integer) entries.keySet().iterator().next();
                FileBaseInfo fileBaseInfo = (FileBaseInfo) entries.get(key);
                edittext1.setText(fileBaseInfo.getName());

                String title = "输入新的文件名称";
                currentDialog
                        .setView(layoutRename)
                        .setPositiveButton(context.getString(R.string.ok),
                                new RenameConfirmListener2(this, edittext1,key))
                        .setNegativeButton(context.getString(R.string.cancel),
                                new RenameCancelListener2(this))
                        .setCancelable(false).setTitle(title).show();
                break;
            case R.id.copy_to_local:// 复制到本地
                // Collects every selected path; updateButtons disables this button whenever a
                // directory is selected, so only files are sent.
                iterator = entries.keySet().iterator();
                ArrayList<String> list = null;
                if (iterator != null) {
                    list = new ArrayList<String>();
                    while (iterator.hasNext()) {
                        Integer position = (Integer) iterator.next();
                        FileBaseInfo fl = (FileBaseInfo) entries.get(position);
                        list.add(fl.getPath());
                    }
                }
                if (list != null) {
                    Intent intent = new Intent(context,
                            XDVDiskDownloadService.class);
                    // The paths travel in a string-list extra keyed "paths".
                    intent.putStringArrayListExtra("paths", list);
                    context.startService(intent);
                }
                // After the service is started, the selection is refreshed and the action mode
                // ends.
                host.refreshSelection();
                host.finishActionMode();
                break;
            default:
                break;
        }

    }


}
