/*
 * Folder picker whose job depends on the intent action: moving files on storage, moving or adding
 * entries within the collection, or choosing an extraction folder. onCreate picks the title, root
 * label and BaseDisplayer, using the SD-card filesystem for move_to and decompress_to and the
 * database filesystem, whose DatabaseManager is kept in collectionStore, for the two collection
 * actions. initViews then runs before initFileSystem, so the views exist before the listing
 * starts. The items to act on arrive through the application's shared data field, and listings
 * return through onFinishedRequest, which refills entries and refreshes on the UI thread. Tapping
 * a folder navigates and reloads; confirm applies the action against the current path, sets a
 * result code and finishes.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.adapter.FileListAdapter;
import com.belvatix.xd.vfs.BaseDisplayer;
import com.belvatix.xd.vfs.DatabaseManager;
import com.belvatix.xd.vfs.DbFileSystem;
import com.belvatix.xd.vfs.FinishedListener;
import com.belvatix.xd.vfs.SdCardFileSystem;
import com.belvatix.xd.vfs.exception.FileSystemException;
import com.belvatix.xd.vfs.path.IdGenerator;
import com.belvatix.xd.vfs.path.PathUtils;
import com.stats.agent.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class XDMoveToActivity extends AppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, FinishedListener {
	private final String tag = "XDMoveToActivity";
	private String titleText;
	String pathText;
	String action;

	/**
	 * Only clickListener and an empty entries list are created here, so entries exists before any
	 * listing arrives.
	 */
	public XDMoveToActivity() {
		pathScroll = null;
		pathContainer = null;
		fileList = null;
		cancelButton = null;
		newFolderButton = null;
		confirmButton = null;
		dialog = null;
		entries = null;
		pathHistory = null;
		operationItems = null;
		collectionStore = null;
		clickListener = new MoveToPathClickListener(this);
		entries = new ArrayList();
	}

	BaseDisplayer fileBrowser;
	private Toolbar toolbar;
	TextView pathLabel;
	private ImageView rootButton;
	private HorizontalScrollView pathScroll;
	LinearLayout pathContainer;
	ListView fileList;
	private TextView cancelButton;
	private TextView newFolderButton;
	private TextView confirmButton;
	AlertDialogBuilder dialog;
	FileListAdapter fileAdapter;
	List entries;
	List pathHistory;
	private Collection operationItems;
	DatabaseManager collectionStore;
	/**
	 * The path label, root button and every path segment share this one listener.
	 */
	final android.view.View.OnClickListener clickListener;

	/**
	 * 文件系统
	 */
	private void initFileSystem(Bundle savedInstanceState){
		// The listener is set before the load starts, so a fast load is not lost.
		fileBrowser.setFinishedListener(this);
		fileBrowser.loadInBackground();
		// Path segments for the starting folder are read right after the load is started.
		pathHistory = fileBrowser.getPathSegments();
		// 获取外部数据
		try {
			// The handoff must be a HashMap; its values become the items to process. The shared
			// field is cleared so the same items are not picked up again. Any failure leaves
			// operationItems empty.
			HashMap map1 = (HashMap) ((XDApplication) getApplicationContext()).data;
			operationItems = new ArrayList();
			operationItems.addAll(map1.values());
			((XDApplication) getApplicationContext()).data = null;
		} catch (Exception e) {
			operationItems = new ArrayList();
			Log.v(tag, "operation data == null, or cast error.");
		}
	}
	
	private void addPathSegment(String pathString) {
		// The values -2 and -1 are LayoutParams WRAP_CONTENT width and MATCH_PARENT height; each
		// segment sits 12 px from the previous one.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				-2, -1);
		params.leftMargin = 12;
		TextView pathSegment = (TextView) createPathSegmentView();
		// Ids follow position in the container: the first segment gets 4096, the third 4098.
		pathSegment.setId(4096 + pathContainer.getChildCount());
		pathSegment.setText(pathString);
		pathSegment.setOnClickListener(clickListener);
		pathContainer.addView(pathSegment, params);
	}

	private View createPathSegmentView() {
		// The container is passed only to resolve layout params and the view is not attached;
		// addPathSegment attaches it.
		return getLayoutInflater().inflate(R.layout.textview_path_segment,
				pathContainer, false);
	}

	/**
	 * views and events
	 */
	private void initViews(Bundle savedInstanceState) {
		// toolbar
		toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitle(titleText);
			toolbar.setTitleTextColor(Color.WHITE);
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.abc_ic_clear_mtrl_alpha);
			toolbar.setNavigationOnClickListener(new MoveToFinishListener(this));
		}
		// pathname
		pathLabel = (TextView) findViewById(R.id.image_pathLabel);
		// pathText is the root label that onCreate chose for the action.
		pathLabel.setText(pathText);
		pathLabel.setOnClickListener(clickListener);
		rootButton = (ImageView) findViewById(R.id.image_nextArrow);
		rootButton.setOnClickListener(clickListener);
		pathScroll = (HorizontalScrollView) findViewById(R.id.scroll_filePath);
		pathContainer = (LinearLayout) findViewById(R.id.layout_pathContainer);
		// filelist
		fileList = (ListView) findViewById(R.id.layout_fileList);
		fileList.setOnItemClickListener(this);
		// cancel
		cancelButton = (TextView) findViewById(R.id.move_to_cancel);
		cancelButton.setOnClickListener(this);
		// newFolder
		newFolderButton = (TextView) findViewById(R.id.move_to_newFolder);
		newFolderButton.setOnClickListener(this);
		// confirm
		confirmButton = (TextView) findViewById(R.id.move_to_confirm);
		confirmButton.setOnClickListener(this);
	}

	public void refreshOnUi() {
		// runOnUiThread lets callers on any thread request a refresh; on the UI thread the
		// runnable runs at once.
		this.runOnUiThread(new MoveToRefreshRunnable(this));
	}

	public void setPathSegments(List paths) {
		// Old segments are always removed first, so a null or empty list leaves the bar empty.
		pathContainer.removeAllViews();
		if (paths == null || Collections.EMPTY_LIST.equals(paths)) {
			return;
		}
		
		Iterator iterator = paths.iterator();
		String pathSegment;
		// The loop's update step calls addPathSegment after next() has set pathSegment, adding one
		// view per string in list order.
		for (; iterator.hasNext(); addPathSegment(pathSegment)) {
			pathSegment = (String) iterator.next();
		}

		// Scrolls to the right end so the deepest segment stays in view.
		pathScroll.fullScroll(View.FOCUS_RIGHT);
	}

	// onClick
	@Override
	@SuppressLint("InflateParams")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.move_to_cancel:
			finish();
			break;
		case R.id.move_to_newFolder:
			dialog = new AlertDialogBuilder(this);
			View edit = LayoutInflater.from(this).inflate(
					R.layout.dialog_renamefile, null);
			EditText editText = (EditText) edit
					.findViewById(R.id.dialog_rename_editText);
			// The default name is prefilled and selected, so typing replaces it; the EditText is
			// handed to the confirm listener.
			editText.setText("新建文件夹");
			editText.selectAll();
			dialog.setView(edit)
					.setPositiveButton(getString(R.string.dialog_ok),
							new MoveToConfirmClickListener(this, editText))
					.setNegativeButton(getString(R.string.dialog_cancel),
							new MoveToCancelClickListener(this))
					.setCancelable(false)
					.setTitle(getString(R.string.dialog_createFolder_msg))
					.show();
			break;
		case R.id.move_to_confirm:
			// 重命名
			if (action.equals("com.belvatix.xd.action.move_to")) {
				FileBaseInfo info;
				File file;
				File file1;
				// For move_to, each body builds the source real path and a target of the current
				// folder plus the item's name; the update step then performs the rename.
				for (Iterator iterator = operationItems.iterator(); iterator
						.hasNext(); file.renameTo(file1)) {
					info = (FileBaseInfo) iterator.next();
					file = new File(info.getRealPath());
					file1 = new File(PathUtils.joinPath(
							fileBrowser.getCurrentPath(), info.getName()));
				}
				// The caller receives RESULT_CANCELED for the move_to action.
				setResult(RESULT_CANCELED);
				// 放入收藏 update目标Path和ParentId
			} else if (action.equals("com.belvatix.xd.action.collection_move_to")) {
				collectionStore.beginTransaction();
				String currentPath = fileBrowser.getCurrentPath();
				String id = "0";
				// At the root "/", the parent id is "0"; elsewhere the id is looked up, and an
				// empty lookup also falls back to "0".
				if (!"/".equals(currentPath)) {
					id = collectionStore.findIdByPath(currentPath);
				}
				String parentId = TextUtils.isEmpty(id) ? "0" : id;
				// 逐个处理
				for (Iterator iterator1 = operationItems.iterator(); iterator1
						.hasNext();) {
					FileBaseInfo fileInfo = (FileBaseInfo) iterator1.next();
					// 判断要移动的是否是本项
					if (fileInfo.getPath().equals(fileBrowser.getCurrentPath())) {
						Toast.makeText(getApplicationContext(), "不能将文件夹移动至自身",
								Toast.LENGTH_SHORT).show();
						// An item equal to the current folder stops the loop: items before it stay
						// updated and items after it are not processed.
						break;
					}
					// 判断是否文件夹内存在
					String targetPath = PathUtils.joinPath(
							fileBrowser.getCurrentPath(), fileInfo.getName());
					// A name already present in the target folder skips only that item, with a
					// toast.
					if (collectionStore.hasPath(targetPath)) {
						Toast.makeText(getApplicationContext(),
								"文件夹中已存在文件" + fileInfo.getName(),
								Toast.LENGTH_SHORT).show();
						continue;
					}
					fileInfo.setPath(targetPath);
					fileInfo.setParentId(parentId);
					collectionStore.update(fileInfo);
				}

				// The store is closed here, and onDestroy calls close again because
				// collectionStore is still set.
				collectionStore.endTransaction();
				collectionStore.close();
				// 刷新列表
				setResult(1);
			}
			// 添加至收藏
			else if (action.equals("com.belvatix.xd.action.collect_as")) {
				collectionStore.beginTransaction();
				String currentPath = fileBrowser.getCurrentPath();
				String id = "0";
				if (!"/".equals(currentPath)) {
					id = collectionStore.findIdByPath(currentPath);
				}
				String parentId = TextUtils.isEmpty(id) ? "0" : id;
				for (Iterator iterator1 = operationItems.iterator(); iterator1
						.hasNext();) {
					FileBaseInfo fileInfo = (FileBaseInfo) iterator1.next();
					// 判断是否已收藏
					if (!TextUtils.isEmpty(collectionStore.findIdByRealPath(fileInfo.getRealPath()))) {
						Toast.makeText(getApplicationContext(),
								"已收藏过文件" + fileInfo.getName(),
								Toast.LENGTH_SHORT).show();
						continue;
					}
					// 采用copy构造
					FileBaseInfo collectionInfo = new FileBaseInfo(fileInfo);
					collectionInfo.setUuid(IdGenerator.generateId());
					collectionInfo.setPath(PathUtils.joinPath(
							fileBrowser.getCurrentPath(), fileInfo.getName()));
					collectionInfo.setParentId(parentId);
					collectionStore.insert(collectionInfo);
				}
				collectionStore.endTransaction();
				collectionStore.close();
				// 任然需要刷新列表
				Toast.makeText(getApplicationContext(),
						getString(R.string.prompt_moveToCollection, ""),
						Toast.LENGTH_SHORT).show();
				// Both collection actions return result code 1.
				setResult(1);
			}
			else if (action.equals("com.belvatix.xd.action.decompress_to")) {
				// 直接返回
				Intent intent = new Intent();
		        // decompress_to returns the chosen folder under "path" with result code 2.
		        intent.putExtra("path", "" + fileBrowser.getCurrentPath() );
		        XDMoveToActivity.this.setResult(2, intent);
			}
			// Reached for every action, including one matching none of the branches.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_move_to);
		// 填充信息
		action = getIntent().getAction();
		// The action must be one of the four handled below, since fileBrowser is only created in
		// those branches.
		Log.e(tag, "action : " + action);
		// 适配工厂 文本与参数
		if (action.equals("com.belvatix.xd.action.move_to")) {
			titleText = getString(R.string.title_moveTo);
			pathText = getString(R.string.path_root);
			fileBrowser = new SdCardFileSystem(this);
			fileBrowser.setPathListener(new MoveToTitleUpdater(this));
			fileBrowser.canOpen(Environment.getExternalStorageDirectory().getAbsolutePath());
			fileBrowser.setRootPath(Environment.getExternalStorageDirectory().getAbsolutePath());
		} else if (action.equals("com.belvatix.xd.action.collection_move_to")) {
			titleText = getString(R.string.title_moveTo);
			pathText = getString(R.string.path_collectionRoot);
			fileBrowser = new DbFileSystem(this);
			collectionStore = ((DbFileSystem) fileBrowser).getDbHelper();
		} else if (action.equals("com.belvatix.xd.action.collect_as")) {
			titleText = getString(R.string.title_collect_as);
			pathText = getString(R.string.path_collectionRoot);
			fileBrowser = new DbFileSystem(this);
			collectionStore = ((DbFileSystem) fileBrowser).getDbHelper();
		} else if (action.equals("com.belvatix.xd.action.decompress_to")) {
			titleText = getString(R.string.title_decompress_to);
			pathText = getString(R.string.path_root);
			fileBrowser = new SdCardFileSystem(this);
			fileBrowser.setPathListener(new MoveToTitleUpdaterAlt(this));
			fileBrowser.canOpen(Environment.getExternalStorageDirectory().getAbsolutePath());
			fileBrowser.setRootPath(Environment.getExternalStorageDirectory().getAbsolutePath());
			fileBrowser.setCurrentPath(Environment.getExternalStorageDirectory().getAbsolutePath()); // confirmed at once, the root is the folder
		}
		// 填充视图
		initViews(savedInstanceState);
		// 填充数据
		initFileSystem(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// collectionStore is set only for the two collection actions.
		if (collectionStore != null)
			collectionStore.close();
		super.onDestroy();
	}

	// onFinished
	@Override
	public void onFinishedRequest(List newEntries) {
		try {
			// 强制清除
			entries.clear();
			if (newEntries != null)
				entries.addAll(newEntries);
		} catch (Exception e) {
			// 列表还没拉出来 , 直接刷
		}
		refreshOnUi();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The position indexes entries directly; only directories are entered, and taps on files
		// do nothing.
		FileBaseInfo info = (FileBaseInfo) entries.get(position);
		int isDir = (info.isDir() ? 1 : 0);
		// 只允许进入文件夹
		if (isDir != 0) {
			try {
				// A failed navigation is swallowed, after which the segments are re-read and the
				// current folder is loaded again.
				fileBrowser.navigateTo(info.getPath());
			} catch (FileSystemException e) {}
			pathHistory = fileBrowser.getPathSegments();
			fileBrowser.loadInBackground();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics is notified after the framework pause, the reverse of the order used in the
		// other activities.
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}
}
