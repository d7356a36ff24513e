/*
 * Lets the user browse external storage and choose a destination folder for a move, cut-paste or
 * copy. onCreate roots an SdCardFileSystem navigator at the external storage directory and reads
 * the intent action. initViews wires the widgets and sets the title from that action.
 * loadOperationData then starts a background listing and takes the items to act on from the
 * application's shared data map. Each finished listing comes back through onFinishedRequest, which
 * fills files and refreshes the list. Confirm starts a move or copy thread. moveFileTree and
 * copyFileTree walk a folder tree recursively and map each path from a source root to a target
 * root.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.stats.analytics.Analytics;
import com.belvatix.prefs.XdConfig;
import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.comm.widget.LoadingDialog;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.IntPair;
import com.belvatix.xd.coredata.adapter.FileListAdapter;
import com.belvatix.xd.vfs.BaseDisplayer;
import com.belvatix.xd.vfs.FileLoadController;
import com.belvatix.xd.vfs.FinishedListener;
import com.belvatix.xd.vfs.SdCardFileSystem;
import com.belvatix.xd.vfs.exception.FileSystemException;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 移动文件(夹)或者复制到所指定的文件夹界面
 */
public class XDMoveToPathActivity extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        FinishedListener {
    /**
     * Log tag used by onCreate and loadOperationData.
     */
    private final String tag = "XDMoveToPathActivity";
    private String title;
    /**
     * Text shown in pathText, read from the path_sdcard string resource in onCreate before
     * initViews uses it.
     */
    String rootPath;
    /**
     * Intent action, which may be null. It picks the toolbar title, the confirm button label, and
     * whether confirm starts the move thread or the copy thread.
     */
    String action;
    private Toolbar toolbar;
    TextView pathText;
    private ImageView homeButton;
    private HorizontalScrollView pathScroll = null;
    LinearLayout pathContainer = null;
    ListView fileList = null;
    private TextView cancelButton = null;
    private TextView newFolderButton = null;
    private TextView confirmButton = null;
    AlertDialogBuilder dialog = null;
    private ArrayList pendingItems;
    /**
     * Entries of the folder now listed, with hidden ones dropped unless showHidden is set.
     * onItemClick uses the list position directly as an index into this list.
     */
    List files = null;
    /**
     * Path segments of the navigator's current folder, re-read after every navigation.
     */
    List pathHistory = null;
    /**
     * Items to move or copy, copied from the application's shared data map. Null if that map was
     * missing or of the wrong type.
     */
    List operationItems = null;
    /**
     * Read from XdConfig in onCreate before the first listing, so even the first result is
     * filtered.
     */
    private boolean showHidden = false;
    FileListAdapter currentFolder;
    LoadingDialog progressDialog;
    IntPair fileInfoSource;

    /**
     * Navigator over the SD card file system. It tracks the current folder, lists it in the
     * background and reports back through onFinishedRequest.
     */
    BaseDisplayer fileNavigator;

    /**
     * Shared FileLoadController instance, told about each moved file and each copied file.
     */
    private FileLoadController fileOperator;


    public XDMoveToPathActivity() {
        // Both lists exist from construction, so onFinishedRequest can clear files at any time.
        pendingItems = new ArrayList();
        files = new ArrayList();
    }

    /**
     * Shared by the path label, the home arrow and every path segment view; the bottom buttons go
     * to onClick instead.
     */
    final View.OnClickListener clickListener = new MovePathClickListener(this);

    private void loadOperationData(Bundle instance) {
        // The loading dialog stays up until onFinishedRequest dismisses it.
        progressDialog.show();
        // The listener is set before the load starts, so a fast load is not lost.
        fileNavigator.setFinishedListener(this);
        fileNavigator.loadInBackground();
        // Read right after the load starts, so it reflects the folder onCreate navigated to.
        pathHistory = fileNavigator.getPathSegments();

        try {
            // If the shared data is null, maps.values() throws; the catch then leaves
            // operationItems null and the shared data is not cleared.
            HashMap maps = (HashMap)((XDApplication) getApplicationContext()).data;
            operationItems = new ArrayList();
            // Items follow HashMap iteration order, not key order.
            operationItems.addAll(maps.values());
            ((XDApplication) getApplicationContext()).data = null;
        } catch (Exception e) {
            operationItems = null;
            Log.v(tag, "operation data == null, or cast error.");
        }
    }


    /**
     * Adds one path segment to the bar. Its id is 4096 plus its position, so the first segment
     * gets 4096 and the third gets 4098.
     */
    private void addPathSegment(String segment) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Layout params are in pixels, so this is a 12 px gap before each segment.
        params.leftMargin = 12;

        final TextView view = (TextView) createPathItemView();
        view.setId(pathContainer.getChildCount() + 4096);
        view.setText(segment);
        view.setOnClickListener(clickListener);
        pathContainer.addView(view, params);
    }


    /**
     * Moves one file or folder tree by swapping sourceRoot for targetRoot in each absolute path.
     * For example, /sdcard/a/b.txt with roots /sdcard/a and /sdcard/c becomes /sdcard/c/b.txt.
     * Children reuse the same two roots, so deeper paths map the same way. It returns true only
     * for a single file that was renamed and then registered. Folders always return false, and a
     * child's failure is only printed.
     */
    final boolean moveFileTree(String sourceRoot, String targetRoot, FileBaseInfo fileInfo) {
        boolean result = false;
        File file = new File(fileInfo.getRealPath());

        if (file.exists()) {
            String targetPath = file.getAbsolutePath().replace(sourceRoot,
                    targetRoot);

            File target = new File(targetPath);

            if (file.isDirectory()) {
                // 文件夹
                if (target.mkdirs()) {
                    File[] files = file.listFiles();

                    if (null != files) {
                        for (File child : files) {
                            try {
                                moveFileTree(sourceRoot, targetRoot,
                                        new FileBaseInfo(child));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        // File.delete removes only an empty folder, so the source folder stays if
                        // any child was not moved out.
                        file.delete();
                    }
                }
            } else {
                // 文件
                if (!target.exists() && file.renameTo(target)) {
                    try {
                        fileOperator.moveFile(file, target);
                        result = true;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }


    private View createPathItemView() {
        // Inflating against pathContainer without attaching gives the view the right layout
        // params; addPathSegment attaches it.
        return getLayoutInflater().inflate(R.layout.move_path_segment, pathContainer, false);
    }


    /**
     * Requires action to be non-null, because it is compared with equals. An unknown action leaves
     * title null and the confirm label unchanged.
     */
    private void initViews(Bundle instance) {
        pathText = (TextView) findViewById(R.id.image_pathLabel);
        pathText.setText(rootPath);
        pathText.setOnClickListener(clickListener);
        homeButton = (ImageView) findViewById(R.id.image_nextArrow);
        homeButton.setOnClickListener(clickListener);

        pathScroll = (HorizontalScrollView) findViewById(R.id.id_move_path_scroll);
        pathContainer = (LinearLayout) findViewById(R.id.id_move_path_container);

        fileList = (ListView) findViewById(R.id.id_move_file_list);
        fileList.setOnItemClickListener(this);
        fileList.setOnScrollListener(new MovePathScrollListener(this));
        cancelButton = (TextView) findViewById(R.id.id_operation_cancel);
        cancelButton.setOnClickListener(this);
        newFolderButton = (TextView) findViewById(R.id.id_operation_new_dir);
        newFolderButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.id_operation_confirm);
        confirmButton.setOnClickListener(this);

        // move_to keeps the layout's confirm label; both paste actions relabel it "粘贴".
        if (action.equals("com.belvatix.xd.action.move_to")) {
            title = getString(R.string.title_moveTo);
        } else if (action.equals("com.belvatix.xd.action.copy_paste_to")) {
            title = getString(R.string.title_copy_to);
            confirmButton.setText("粘贴");
        } else if (action.equals("com.belvatix.xd.action.cut_paste_to")) {
            title = getString(R.string.title_cut_to);
            confirmButton.setText("粘贴");
        }

        toolbar = (Toolbar) findViewById(R.id.id_toolbar);

        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setTitleTextColor(Color.WHITE);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back_btn);
            toolbar.setNavigationOnClickListener(new MovePathFinishListener(this));
        }
    }


    /**
     * Copies one file or folder tree. For a folder it settles on a free target name, then recurses
     * with this folder's own path and the chosen target path as the new roots. Example: copying
     * /sdcard/a into /sdcard/c when /sdcard/c/a exists gives /sdcard/c/a 1, and /sdcard/a/x.txt
     * then goes to /sdcard/c/a 1/x.txt. It returns true only for a file that was copied and
     * registered; folders return false.
     */
    final boolean copyFileTree(String sourceRoot, String targetRoot,
                                 FileBaseInfo fileInfo) {
        boolean result = false;

        File file = new File(fileInfo.getRealPath());

        if (!file.exists()) {
            return result;
        }

        String targetPath = file.getAbsolutePath().replace(sourceRoot,
                targetRoot);

        File target = new File(targetPath);
        // Suffix counter for folder name clashes; file name clashes are handled separately inside
        // copyFile.
        int index = 1;

        if (file.isDirectory()) {
            // On a folder name clash, tries appending " 1", " 2", and so on to the name until a
            // free sibling turns up, then recurses into it.
            String clashPath = targetPath;
            while (target.exists()) {
                // Rename the target file
                String newTargetPath = clashPath + " " + index;
                target = new File(newTargetPath);
                targetPath = newTargetPath;
                index++;
            }

            // 文件夹
            if (target.mkdirs()) {
                File[] files = file.listFiles();

                if (null != files) {
                    // Each child maps from this folder to its copy, so a renamed folder gets the
                    // contents.
                    for (File child : files) {
                        try {
                            copyFileTree(file.getAbsolutePath(), targetPath,
                                    new FileBaseInfo(child));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // 文件
            File copyFile = copyFile(file, target);

            if (null != copyFile) {
                result = true;

                try {
                    // If registration fails, the result goes back to false, though the copied file
                    // stays on disk.
                    fileOperator.insertFile(copyFile);
                    // Every copied file posts its own list refresh.
                    runOnUiThread(new MovePathRefreshRunnable(this));
                } catch (FileNotFoundException e) {
                    result = false;
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * Copy file from source to target.
     *
     * @param source Source file
     * @param target Target file
     */
    public File copyFile(File source, File target) {
        // Channels and streams start null so the finally block closes only what was actually
        // opened.
        FileInputStream fis = null;
        FileChannel fcin = null;
        FileOutputStream fos = null;
        FileChannel fcout = null;

        // Conflict detection and resolution
        int index = 1;
        // The name clash loop builds each new name from the source's base name and extension in
        // the target's folder. For example, song.mp3 tries song 1.mp3, then song 2.mp3. The method
        // returns the file written, or null after an IOException.
        File tempTarget = target;

        while (tempTarget.exists()) {
            String newTargetName = PathUtils.stripExtension(source.getName()) + " " + index +
                    "." + PathUtils.getFileExtension(source.getName());
            String newTargetPath = PathUtils.joinPath(
                    PathUtils.getParentPath(tempTarget.getAbsolutePath()), newTargetName);
            tempTarget = new File(newTargetPath);
            index++;
        }

        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(tempTarget);
            fcin = fis.getChannel();
            fcout = fos.getChannel();
            long size = fcin.size();
            // transferTo may copy fewer than size bytes in one call, so it is repeated until done.
            long position = 0;
            while (position < size) {
                long count = fcin.transferTo(position, size - position, fcout);
                if (count <= 0) {
                    throw new IOException("Copy stopped at " + position + " of " + size + " bytes");
                }
                position += count;
            }
        } catch (IOException e) {
            e.printStackTrace();
            tempTarget = null;
        } finally {
            // Closing a stream also closes its channel, and closing a closed channel does nothing,
            // so this order is harmless.
            try {
                if (null != fis) {
                    fis.close();
                }

                if (null != fcin) {
                    fcin.close();
                }

                if (null != fos) {
                    fos.close();
                }

                if (null != fcout) {
                    fcout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return tempTarget;
    }


    /**
     * Posts the refresh to the UI thread, so it can be called from the background listing
     * callback.
     */
    public void updateList() {
        runOnUiThread(new MovePathRefreshRunnable(this));
    }


    /**
     * Rebuilds the segment bar from scratch. Any empty list equals Collections.EMPTY_LIST, so null
     * or empty input just leaves the bar cleared.
     */
    public void setPathSegments(List list) {
        pathContainer.removeAllViews();

        if (list != null && !Collections.EMPTY_LIST.equals(list)) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                addPathSegment((String) iterator.next());
            }

            // Scrolls fully right so the deepest segment stays in view.
            pathScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onClick(View view) {
        // Handles only the three bottom buttons that initViews registered with this listener.
        switch (view.getId()) {
            case R.id.id_operation_cancel:
                finish();
                break;

            case R.id.id_operation_new_dir:
                dialog = new AlertDialogBuilder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                View folderView = inflater.inflate(R.layout.dialog_new_folder, null);
                EditText editText = (EditText) folderView.findViewById(R.id.dialog_edt_tv);
                // The default name "新建文件夹" is pre-selected, so typing replaces it. The confirm
                // listener reads the EditText when OK is pressed.
                editText.setText("新建文件夹");
                editText.selectAll();
                dialog.setView(folderView)
                        .setPositiveButton(getString(R.string.OK),
                                new MovePathConfirmClickListener(this, editText))
                        .setNegativeButton(getString(R.string.cancel),
                                new MovePathCancelClickListener(this))
                        .setCancelable(false)
                        .setTitle(getString(R.string.create_new_folder)).show();
                break;

            case R.id.id_operation_confirm:

                // move_to and cut_paste_to share the move thread, and copy_paste_to uses the copy
                // thread. The loading dialog is shown before either thread starts; any other
                // action does nothing.
                if (action.equals("com.belvatix.xd.action.move_to")
                        || action.equals("com.belvatix.xd.action.cut_paste_to")) {
                    progressDialog.show();
                    (new MovePathMoveThread(this))
                            .start();
                } else if (action.equals("com.belvatix.xd.action.copy_paste_to")) {
                    progressDialog.show();
                    (new MovePathCopyThread(this))
                                 .start();
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_move_path);
        progressDialog = new LoadingDialog(this);
        action = getIntent().getAction();
        Log.e(tag, "action : " + action);

        // The label text comes from a resource; the navigator root below comes from Environment.
        rootPath = getString(R.string.path_sdcard);

        fileOperator = FileLoadController.getInstance((Context) this);

        fileNavigator = new SdCardFileSystem(this);
        fileNavigator.setPathListener(new MovePathTitleUpdater(this));
        // The navigator is rooted and positioned before loadOperationData, because that method
        // lists whatever folder the navigator is in. A FileSystemException from navigateTo is
        // dropped.
        fileNavigator.canOpen(Environment.getExternalStorageDirectory().getAbsolutePath());
        fileNavigator.setRootPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        try {
            fileNavigator.navigateTo(Environment.getExternalStorageDirectory().getAbsolutePath());
        } catch (FileSystemException e) {
        }

        showHidden = XdConfig.getInstance(this).isHidden();
        initViews(instance);
        loadOperationData(instance);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces files with the new listing. A null list leaves it empty. Any exception is
     * swallowed, but the finally block still refreshes the list and dismisses the loading dialog.
     */
    @Override
    public void onFinishedRequest(List list) {
        try {
            files.clear();

            if (null != list) {
                if (showHidden) {
                    files.addAll(list);
                } else {
                    Iterator it = list.iterator();

                    while (it.hasNext()) {
                        FileBaseInfo fileInfo = (FileBaseInfo) it.next();

                        if (!fileInfo.isHidden()) {
                            files.add(fileInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {} finally {
            updateList();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FileBaseInfo fileInfo = (FileBaseInfo) files.get(position);

        // Only folders react to a tap. The reload ends in onFinishedRequest, but no loading dialog
        // is shown for it here.
        if (fileInfo.isDir()) {
            try {
                fileNavigator.navigateTo(fileInfo.getPath());
            } catch (FileSystemException e) {}
            // Segments are re-read even if navigateTo threw, so they then reflect the unchanged
            // folder.
            pathHistory = fileNavigator.getPathSegments();
            fileNavigator.loadInBackground();
        }
    }

    @Override
    protected void onPause() {
        // Analytics pause and resume calls bracket each visible period of this screen.
        Analytics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Analytics.onResume(this);
        super.onResume();
    }
}
