/*
 * Browses an archive one folder at a time. ArchiveDisplayer loads each listing in the background
 * and passes it to onFinishedRequest, which rebuilds the entry list and the adapter together on
 * the UI thread. Checks live only in the ListView, and every new listing clears them, so an
 * extraction counts only the checks made in the folder shown. The folder picked for the extraction
 * comes back through onActivityResult, which starts the DecompressDialog.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvatix.xd.comm.widget.DecompressDialog;
import com.belvatix.xd.vfs.ArchiveDisplayer;
import com.belvatix.xd.vfs.FinishedListener;
import com.belvatix.xd.vfs.exception.FileSystemException;
import com.belvatix.xd.vfs.path.PathUtils;
import com.hu.p7zip.XDArchiveEntityInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 压缩包浏览界面 (missing from the first commit; its views are the ids lv_archive_entities,
 * empty_view, tv_decompress and tv_refresh of the first commit's R). Lists one folder of the archive
 * through ArchiveDisplayer: a folder opens on a tap, a file is checked or unchecked, back goes up.
 * "解压" asks for a folder (XDMoveToActivity, decompress_to, result 2 with "path") and extracts the
 * checked entries, or all of them when none is checked, with DecompressDialog.
 */
public class XDArchiveActivity extends AppCompatActivity implements FinishedListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    String archivePath;
    ArchiveDisplayer archive;
    /**
     * Kept in step with the adapter: row i shows entries.get(i), and onItemClick and
     * onActivityResult rely on that.
     */
    final List<XDArchiveEntityInfo> entries = new ArrayList<XDArchiveEntityInfo>();
    ListView entryList;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);
        // The intent has to carry a data URI; its path names the archive.
        archivePath = getIntent().getData().getPath();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(PathUtils.getFileName(archivePath));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        entryList = (ListView) findViewById(R.id.lv_archive_entities);
        entryList.setEmptyView(findViewById(R.id.empty_view));
        // In multiple-choice mode a tap toggles the row's check by itself, so onItemClick only has
        // to handle folders.
        entryList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice);
        entryList.setAdapter(adapter);
        entryList.setOnItemClickListener(this);
        findViewById(R.id.tv_decompress).setOnClickListener(this);
        findViewById(R.id.tv_refresh).setOnClickListener(this);

        archive = new ArchiveDisplayer(this, archivePath);
        // The listener is set before goHome, so the first listing reaches onFinishedRequest.
        archive.setFinishedListener(this);
        archive.goHome();
    }

    @Override
    public void onFinishedRequest(final List list) {
        // The listing arrives off the UI thread, and the adapter and the list may only be changed
        // on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                entries.clear();
                adapter.clear();
                // Without clearing, the old checked positions would point at other entries of the
                // new listing.
                entryList.clearChoices();
                // A null list leaves the list empty, and empty_view shows instead.
                if (list != null) {
                    for (Object entry : list) {
                        entries.add((XDArchiveEntityInfo) entry);
                        adapter.add(PathUtils.getFileName(((XDArchiveEntityInfo) entry).getPath()));
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XDArchiveEntityInfo entry = entries.get(position);
        if (entry.isDirectory()) {
            // The tap has just checked the folder row; unchecking it keeps the folder out of the
            // extraction set.
            entryList.setItemChecked(position, false);
            try {
                archive.navigateTo(entry.getPath());
            } catch (FileSystemException e) {
            }
            // Loads the new folder's listing, which arrives through onFinishedRequest.
            archive.loadInBackground();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only at the archive root; in a deeper folder it goes up one
        // level.
        if (archive.isRoot()) {
            super.onBackPressed();
        } else {
            archive.goParent();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_decompress) {
            Intent intent = new Intent(this, XDMoveToActivity.class);
            intent.setAction("com.belvatix.xd.action.decompress_to");
            startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.tv_refresh) {
            archive.loadInBackground();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with data, which the folder picker sends for decompress_to, starts an
        // extraction.
        if (resultCode != 2 || data == null) {
            return;
        }
        DecompressDialog dialog = new DecompressDialog(this, archivePath, data.getStringExtra("path"));
        dialog.show();
        HashSet<XDArchiveEntityInfo> selected = new HashSet<XDArchiveEntityInfo>();
        SparseBooleanArray checked = entryList.getCheckedItemPositions();
        // getCheckedItemPositions can keep false entries for rows that were checked and then
        // unchecked, hence the valueAt test; e.g. {1: true, 3: false} selects only entries.get(1).
        for (int i = 0; checked != null && i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                selected.add(entries.get(checked.keyAt(i)));
            }
        }
        if (selected.isEmpty()) {
            dialog.extractAll();
        } else {
            dialog.extractSelected(selected);
        }
    }
}
