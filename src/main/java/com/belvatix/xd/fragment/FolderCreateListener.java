/*
 * Confirm handler for LocalFrag's new-folder dialog. It joins the typed name onto the file
 * system's current path and creates that directory if nothing exists there yet. It then appends
 * the new entry's FileBaseInfo to the fragment's items and posts a UI update.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.R;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;

class FolderCreateListener implements View.OnClickListener {
    final LocalFrag localFrag;
    private final EditText nameInput;

    FolderCreateListener(LocalFrag frag, EditText editText) {
        this.localFrag = frag;
        this.nameInput = editText;
    }

    @Override
    public void onClick(View v) {
        String input = nameInput.getText().toString();
        String newPath = PathUtils.joinPath(localFrag.fileSystem.getCurrentPath(), input);
        File dest = new File(newPath + "");
        // An existing file or folder at that path only triggers a toast. The dialog stays open, so
        // a different name can be typed.
        if (dest.exists()) {
            Toast.makeText(localFrag.getActivity(), localFrag.getString(R.string.toast_createExist),
                    Toast.LENGTH_SHORT).show();
        } else {
            dest.mkdir();
            FileBaseInfo info = null;
            // If FileBaseInfo throws FileNotFoundException, the trace is printed and items is left
            // unchanged.
            try {
                info = new FileBaseInfo(dest);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                localFrag.items.add(info);
                localFrag.postUiUpdate();
            }
            // The dialog is dismissed and its field nulled for any new name, even when the info
            // could not be built.
            localFrag.newFolderDialog.dismiss();
            localFrag.newFolderDialog = null;
        }
    }
}
