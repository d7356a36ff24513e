/*
 * Lists five downloadable fonts and lets the user fetch, manage and pick them. onCreateView builds
 * one CoreBookmark per URL and uses the SharedPreferences map of URL to saved file path to mark
 * each as in use, downloaded or not downloaded. It must run before any download method, because it
 * creates the downloadTasks array. FontDownloadHandler messages call the start, cancel, discard
 * and restart methods, and each task reports back through FontDownloadCallback. Picking or
 * resetting a font updates ReaderConfig and reloads the typeface in BookState.
 */
package com.zalratec.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.download.task.DownloadUtils;
import com.download.task.FileDownloader;
import com.l.core.adapter.FontDownloadAdapter;
import com.l.core.bean.CoreBookmark;
import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;
import com.zalratec.engine.main.EBookEngineApplication;
import com.l.reader.content.BookState;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FontSettingsFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	private View rootView;
	private Button resetButton;
	private ListView fontListView;
	private int[] fontIds;
	FontDownloadAdapter fontAdapter;
	private ReaderConfig readerSettings;
	SharedPreferences fontPrefs;
	// The font server; the system property xd.font.host (host[:port]) points it at another one.
	private final String fontHost = System.getProperty("xd.font.host", "203.0.113.10");
	/**
	 * Index i of this array lines up with fontIds[i], downloadTasks[i] and row i of the adapter.
	 */
	String[] fontUrls = {
			"http://" + fontHost + "/zypart1v2/resource/font/1001.ttf",
			"http://" + fontHost + "/zypart1v2/resource/font/1002.ttf",
			"http://" + fontHost + "/zypart1v2/resource/font/1003.ttf",
			"http://" + fontHost + "/zypart1v2/resource/font/1004.ttf",
			"http://" + fontHost + "/zypart1v2/resource/font/1005.ttf" };

	private List fontItems;
	FileDownloader[] downloadTasks;

	private Runnable downloadWatchdog = new NetworkWatchdog(this);

	Handler uiHandler = new FontDownloadHandler(this);

	/**
	 * Like the other download methods, this locks on the fragment, so start, cancel, discard and
	 * restart for any index run one at a time.
	 */
	public final synchronized void startDownload(int index) {

		if (!DownloadUtils.isSdCardWritable()) {
			Toast.makeText(getActivity(), "SD卡不可写", Toast.LENGTH_LONG)
					.show();
		} else {
			// Any existing file for this URL is deleted first, so each start downloads from zero
			// into download_fonts under the application root path.
			final File curDownloadFile = new File(
					EBookEngineApplication.rootPath + "download_fonts/"
							+ DownloadUtils.getFileName(this.fontUrls[index]));

			if (curDownloadFile.exists()) {

				curDownloadFile.delete();
			}
			try {
				downloadTasks[index] = new FileDownloader(this.getActivity(),
						this.fontUrls[index],
						EBookEngineApplication.rootPath + "download_fonts/",
						new FontDownloadCallback(this));
				// Each call creates its own executor. Because the queue is unbounded, the pool
				// never grows past its 15 core threads.
				ThreadPoolExecutor exe = new ThreadPoolExecutor(15, 200, 10,
						TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
				downloadTasks[index].executeOnExecutor(exe, new Void[0]);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Fetches the row from the adapter's getView with no view to reuse, then fills in its progress
	 * bar and a text line of percent, speed and downloaded/total size. The percent is truncated,
	 * so 42.7 shows as 42.
	 */
	public final void showDownloadProgress(int index, FileDownloader task) {
		View adView = this.fontAdapter.getView(index, this.fontListView, null);
		ProgressBar progressBar = (ProgressBar) adView
				.findViewById(ResHelper.getViewId(this.getActivity(),
						"progressBar"));
		progressBar.setProgress((int) task.getProgress());
		TextView textView = (TextView) adView.findViewById(ResHelper
				.getViewId(this.getActivity(), "progress_text_view"));
		textView.setText((int) task.getProgress() + "%\t\t\t" + task.getSpeed() + "kb/s\t\t\t"
				+ DownloadUtils.formatSize(task.getDownloadedSize()) + "/"
				+ DownloadUtils.formatSize(task.getTotalSize()));
	}

	public final synchronized void cancelDownload(int index) {
		// Does nothing when no task has been created for that index.
		if (downloadTasks[index] != null)
			downloadTasks[index].onCancelled();
	}
	
	/**
	 * Deletes the file at the same path startDownload uses and clears the task slot. The
	 * preferences entry stays, and onCreateView shows such a font as not downloaded once its file
	 * is gone.
	 */
	public final synchronized void discardDownload(int index) {
		final File file = new File(EBookEngineApplication.rootPath + "download_fonts/"
				+ DownloadUtils.getFileName(this.fontUrls[index]));
	    if (file.exists()) {

	        file.delete();
	      } 
	    	downloadTasks[index] = null;
	}

	/**
	 * Replaces the slot with a fresh downloader for the same URL and directory without deleting
	 * any existing file first. If the URL is malformed, the slot stays null.
	 */
	public final synchronized void restartDownload(int index) {
		downloadTasks[index] = null;
		try {
			downloadTasks[index] = new FileDownloader(this.getActivity(), fontUrls[index], EBookEngineApplication.rootPath + "download_fonts/", new FontDownloadCallback(this));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		ThreadPoolExecutor exe = new ThreadPoolExecutor(15, 50, 10,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		downloadTasks[index].executeOnExecutor(exe, new Void[0]);
	}

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Reset acts only when a custom font path is set. It then clears the path, flags the font
		// as changed, reloads the default typeface and closes the activity.
		if (viewId == ResHelper.getViewId(getActivity(),
				"more_font_btn_reset_system")) {
			// 重置字体
			if (!this.readerSettings.getFontPath().equals("")) {
				this.readerSettings.setFontPath("");
				this.fontAdapter.updateState("", 0);
				this.readerSettings.setFontChanged(true);
				BookState.instance.loadTypeface(this.readerSettings.getFontPath());
				getActivity().finish();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		buttonView.getId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(
				ResHelper.getLayoutId(getActivity(), "more_fonts_layout"),
				container, false);
		resetButton = (Button) rootView.findViewById(ResHelper.getViewId(
				getActivity(), "more_font_btn_reset_system"));
		fontListView = (ListView) rootView.findViewById(ResHelper.getViewId(
				getActivity(), "more_font_lv"));
		fontListView.setOnItemClickListener(this);
		// This private preferences file maps each font URL to the local path of its downloaded
		// file, and FontDownloadCallback writes to it.
		fontPrefs = this.getActivity().getSharedPreferences("downloaded_fonts", Context.MODE_PRIVATE);

		resetButton.setOnClickListener(this);
		// Drawable ids are indexed to match fontUrls, so the order of the names listed here
		// decides which image pairs with which URL.
		fontIds = new int[] {
				ResHelper.getDrawableId(getActivity(), "font1"),
				ResHelper.getDrawableId(getActivity(), "font2"),
				ResHelper.getDrawableId(getActivity(), "font3"),
				ResHelper.getDrawableId(getActivity(), "font5"),
				ResHelper.getDrawableId(getActivity(), "font4") };

		readerSettings = ReaderConfig.current;
		fontAdapter = new FontDownloadAdapter(getActivity(), this.uiHandler);
		fontListView.setAdapter(fontAdapter);
		if (fontUrls != null) {
			fontItems = new ArrayList();
			for (int i = 0; i < fontUrls.length; i++) {
				CoreBookmark font = new CoreBookmark();
				// The drawable id is carried in the offset field and the URL in the title.
				// onItemClick later uses the title as the preferences key.
				font.setOffset(fontIds[i]);
				font.setTitle(fontUrls[i]);

				String filePath = fontPrefs.getString(fontUrls[i], "");
				// For example, a saved path whose file exists and equals ReaderConfig's font path
				// gives type 3, an existing file at any other path gives 4, and a saved path whose
				// file is gone gives -1.
				if (!filePath.equals("")) {
					File file = new File(filePath);
					if (file.exists()) {
						if (readerSettings.getFontPath().equals(filePath)) {
							font.setType(3); // 使用中
						} else {
							font.setType(4); // 已下载但没有使用
						}
					} else {

						font.setType(-1);

						// update font path to system default.
						if (readerSettings.getFontPath().equals(filePath)) {
							readerSettings.setFontPath("");
						}

					}
				} else {
					font.setType(-1); // 尚未下载
				}

				fontItems.add(font);
			}
			fontAdapter.addItems(fontItems);
		}
		// One slot is created per URL, and every download method indexes into this array, so none
		// can run before onCreateView.
		downloadTasks = new FileDownloader[fontUrls.length];
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Rows of any type other than 3 or 4 are ignored here.
		CoreBookmark item = fontAdapter.getItemAt(position);
		if (this.fontAdapter != null && item != null) {
			// Tapping the font in use switches back to the default typeface and keeps the activity
			// open. Tapping a downloaded font loads its saved path from preferences, reloads the
			// typeface and closes the activity.
			if (item.getType() == 3) {
				this.fontAdapter.updateState(item.getTitle(), 0);
				this.readerSettings.setFontPath("");
				BookState.instance.loadTypeface("");
				this.readerSettings.setFontChanged(true);
			} else if (item.getType() == 4) {
				this.fontAdapter.updateState(item.getTitle(), 1);
				this.readerSettings.setFontPath(fontPrefs.getString(item.getTitle(), ""));
				this.readerSettings.setFontChanged(true);
				BookState.instance.loadTypeface(this.readerSettings.getFontPath());
				getActivity().finish();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
