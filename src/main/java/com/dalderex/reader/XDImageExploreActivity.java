/*
 * Full-screen pager for browsing images, with toolbar menu items acting on the current image.
 * onCreate builds the path list in one of two ways: from a file URI (the opened file first, then
 * the other jpg, gif and png files in its folder) or from a string-list extra with a start index.
 * It then inflates one ImageView per path into imageViews before creating the pager adapter. The
 * menu handler reads currentIndex to pick the path it works on, and the page listener is attached
 * only between onResume and onPause. Glide's memory cache is cleared on destroy and on low memory.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belvatix.util.ExtensionFilter;
import com.belvatix.util.FileUtils;
import com.belvatix.util.ShortcutHelper;
import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.FileManager;
import com.belvatix.xd.vfs.vdisk.OAuthDelegate;
import com.belvatix.xd.vfs.vdisk.XDVDiskUploadService;
import com.belvatix.xd.view.picture.XDImageExplorView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.stats.agent.Analytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XDImageExploreActivity extends AppCompatActivity {
	@ViewInject(R.id.pager_image_explorer)
	XDImageExplorView imagePager;

	@ViewInject(R.id.toolbar_image_explorer)
	Toolbar toolbar;

	List imageViews;
	LayoutInflater inflater;

	ImagePagerAdapter imagePagerAdapter;
	FileManager coreData;
	ArrayList imagePaths = new ArrayList();

	/**
	 * Stays -1 until onCreate sets the start index; onOptionsItemSelected uses it to select the
	 * path it acts on.
	 */
	int currentIndex = -1;

	private OAuthDelegate vdiskClient = null;

	/**
	 * A single instance is created so the listener added in onResume is the same one removed in
	 * onPause.
	 */
	ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

	/**
	 * 显示删除确认对话框
	 */
	@SuppressLint("InflateParams")
	private void showDeleteConfirm(String path) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setMessage(String.format(getString(R.string.prompt_removeCollectionType), path))
				.setPositiveButton(getString(R.string.dialog_ok),
						new ImageDeleteClickListener(this, path, builder))
				.setNegativeButton(getString(R.string.dialog_cancel),
						new ImageExploreCancelListener(this, builder))
				.setCancelable(false).show();
	}

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag and the no-title feature are set before super.onCreate and
		// setContentView, because window features must be requested before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_explore);
		// Injection fills imagePager and toolbar from their @ViewInject ids, so everything below
		// that uses them depends on this call following setContentView.
		ViewUtils.inject(this);
		if (toolbar != null) {
			toolbar.setTitleTextColor(Color.WHITE);
			toolbar.setTitle("图片");
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.abc_ic_clear_mtrl_alpha);
			toolbar.setNavigationOnClickListener(new ImageExploreFinishListener(
					this));
		}
		vdiskClient = new OAuthDelegate(this, new ImageExploreNoopListener(this));

		// 获取intent和初始索引
		Uri uri = getIntent().getData();
		if (uri != null) {
			// The encoded path is used as-is, and the same string is compared against each joined
			// sibling path in the loop below.
			String fullPath = uri.getEncodedPath();
			imagePaths.add(fullPath);
			String parent = FileUtils.getParentDirectory(fullPath);
			File fpath = new File(parent);
			if (fpath.isDirectory()) {
				// Lists the names in the parent folder that pass the extension filter; each name
				// is joined to the parent with "/" to form a full path.
				String[] roots = fpath.list(new ExtensionFilter(new String[] {
						"jpg", "gif", "png" }, true));
				for (String fp : roots) {
					fp = parent + "/" + fp;
					// the opened file is already first
					if (!fp.equals(fullPath)) {
						// Siblings are appended in the order File.list returns them, after the
						// opened file at index 0.
						imagePaths.add(fp);
					}
				}
			}
		}
		// 数据索引
		currentIndex = 0;
		// Without a URI, the caller supplies the paths and a start index. A null list, or an index
		// outside 0..size-1 (for example 5 with 3 paths), falls back to index 0.
		if (uri == null) {
			imagePaths = getIntent()
					.getStringArrayListExtra("com.belvatix.image.lists");
			currentIndex = getIntent().getIntExtra("com.belvatix.image.index",
					0);
			if (imagePaths == null || currentIndex < 0
					|| currentIndex >= imagePaths.size()) {
				currentIndex = 0;
			}
		}

		// 创建数据
		imageViews = new ArrayList();
		inflater = LayoutInflater.from(this);
		// A null path list yields zero pages and leaves the pager with no adapter.
		int count = imagePaths == null ? 0 : imagePaths.size();
		if (imagePaths != null) {
			for (int i = 0; i < count; i++) {
				ImageView imageView = (ImageView) inflater.inflate(
						R.layout.item_image_pager, null);
				imageViews.add(imageView);
			}

			// 创建适配器
			imagePagerAdapter = new ImagePagerAdapter(this);

			// 加载适配器
			imagePager.setAdapter(imagePagerAdapter);
			// 点击跳转到指定项
			imagePager.setCurrentItem(currentIndex);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global_image, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Drops Glide's in-memory image cache before the activity is destroyed.
		Glide.get(this).clearMemory();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_MENU ? true : super.onKeyDown(
				keyCode, event);
	}

	@Override
	public void onLowMemory() {
		Glide.get(this).clearMemory();
		super.onLowMemory();
	}

	@Override
	@SuppressLint("UseSparseArrays")
	public boolean onOptionsItemSelected(MenuItem item) {
		// With a null list or an index past its end, every menu item does nothing, yet returning
		// true still marks it as handled.
		if (imagePaths == null || currentIndex >= imagePaths.size()) {
			return true;
		}
		String path = (String) imagePaths.get(currentIndex);
		switch (item.getItemId()) {
		case R.id.global_imageView_popMenu_attr:
			imagePagerAdapter.setPosition(currentIndex);
			break;
		case R.id.global_imageView_popMenu_collection:
			Intent intent = new Intent(this, XDMoveToActivity.class);
			intent.setAction("com.belvatix.xd.action.collect_as");
			try {
				// The file goes to XDMoveToActivity through the application's shared data field,
				// as a map keyed by 0; that activity copies the map's values and clears the field.
				// If FileBaseInfo throws, the field keeps its old value and the activity still
				// starts.
				HashMap map = new HashMap();
				FileBaseInfo info = new FileBaseInfo(new File(path));
				map.put(0, info);
				((XDApplication) getApplicationContext()).data = map;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Request code 1; XDMoveToActivity answers with result code 1 after a collect_as
			// confirm.
			startActivityForResult(intent, 1);
			break;
		case R.id.global_imageView_popMenu_delete:
			showDeleteConfirm(path);
			break;
		case R.id.global_imageView_popMenu_addToDesktop:
			ShortcutHelper.createDesktopShortcut(this, path);
			Toast.makeText(getApplicationContext(), "成功添加到桌面",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.global_imageView_popMenu_upload:
			// Upload starts only when the OAuth client reports a login; otherwise a dialog prompts
			// the user to log in.
			if (vdiskClient.isLoggedIn()) {
				ArrayList list = new ArrayList();
				list.add(imagePaths.get(currentIndex));
				// 启动上传服务
				if (list != null) {
					Intent service = new Intent(this, XDVDiskUploadService.class);
					// The upload service receives a one-element "paths" list holding only the
					// current image.
					service.putStringArrayListExtra("paths", list);
					startService(service);
				}
			} else {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setMessage(getString(R.string.prompt_vdiskNeedLogin))
						.setPositiveButton(getString(R.string.dialog_ok),
								new ImageExploreDialogDismissListener(this,
										builder)).show();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		Analytics.onPause(this);
		// The page listener is removed while paused and added back in onResume, so it is active
		// only while the pager is in the foreground.
		imagePager.removeOnPageChangeListener(pageListener);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Analytics.onResume(this);
		imagePager.addOnPageChangeListener(pageListener);
		super.onResume(); 
	}

}
