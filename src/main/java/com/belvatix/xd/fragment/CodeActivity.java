/*
 * Activity that shows a text file, named by an intent extra, with syntax highlighting. onCreate
 * sets up the toolbar and prepares the highlighting data directory, extracting syntax.zip from
 * assets when no version file exists. It then detects the file's charset from its first 64 KB.
 * Only when a charset was found does it create CodeLoadHandler, attach CodePagingListener to the
 * scroll view and start CodeFileLoader on a new thread, each given this activity. A missing path
 * sets a "file does not exist" title instead.
 */
package com.belvatix.xd.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belvatix.util.FileUtils;
import com.belvatix.xd.comm.widget.BoderScrollView;
import com.belvatix.xd.comm.widget.OnScrollChanged;
import com.belvatix.xd.modle.codefile.HighlightConfig;
import com.belvatix.xd.modle.codefile.SyntaxRegistry;
import com.belvatix.xd.modle.codefile.XDCharsetDetector;
import com.belvatix.xd.modle.codefile.XDHighlight;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belvatix.xd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shows a source file; the path comes from the "com.belvatix.code.filepath" extra.
 */
public class CodeActivity extends AppCompatActivity {
	
	@ViewInject(R.id.srcollview) 
	private BoderScrollView scrollView;
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.toptitle)
	TextView titleView;
	
	/**
	 * Empty means not yet detected. detectEncoding returns early once it is set, and onCreate
	 * loads only when it is non-empty.
	 */
	String encoding = "";
	SpannableStringBuilder styledText;
	Handler handler;
	
	boolean loaded = false;
	int scrollTop = 0;
	int scrollLeft = 0;
	
	/**
	 * Fills encoding from a single read of up to 65536 bytes, which may return fewer. A detector
	 * that reports nothing gives utf-8, GB18030 is mapped to GBK, and a detector that fails to
	 * open also gives utf-8. For a missing or non-regular file, or a failed read, encoding stays
	 * empty.
	 */
	private void detectEncoding(String filepath) {
		File file = new File(filepath);
		if (file.exists() && file.isFile()) {
			if (encoding != null && !"".equals(encoding))
				return;
			try {
				FileInputStream fis = new FileInputStream(file);
				byte[] header = new byte[1024*64];
				int total = fis.read(header);
				fis.close();
				// An empty file makes read return -1, so encoding stays empty and nothing is
				// loaded.
				if (total > 0) {
					XDCharsetDetector detector = new XDCharsetDetector();
					if (detector.open()) {
						detector.feed(header, 0, total);
						detector.finish();
						encoding = detector.getCharset();
						detector.close();
						if (encoding == null || encoding.length() <= 0)
							encoding = "utf-8";
						else if ("GB18030".equals(encoding.toUpperCase()))
							encoding = "GBK";
					}
					else
						encoding = "utf-8";
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Points HighlightConfig.dataPath at .xdocuments under external storage when it is mounted,
	 * otherwise under the app's files directory. mkdir creates only the last path component, and a
	 * failure is only logged. Without the version file the assets are unpacked again.
	 * SyntaxRegistry and XDHighlight are then initialized, in that order, whether or not
	 * extraction succeeded.
	 */
	private void initHighlighting() throws IOException {
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {
			HighlightConfig.dataPath = android.os.Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.xdocuments";
		} else {
			HighlightConfig.dataPath = getFilesDir()
					.getAbsolutePath() + "/.xdocuments";
		}
		
		File defDirs = new File(HighlightConfig.dataPath);
		if (!defDirs.isDirectory())
			if(!defDirs.mkdir())
				Log.e("tag", "高亮文件不存在");
		
		File verFile = new File(HighlightConfig.dataPath + "/version");		
		if (!verFile.isFile()) {
			if (extractSyntaxAssets()) {
				Log.e("tag", "解压高亮文件成功.");
			} else {
				Log.e("tag", "解压高亮文件失败.");
			}
		}
		SyntaxRegistry.init();
		XDHighlight.init();
	}
	
	/**
	 * Copies every entry of the syntax.zip asset into dataPath in zip order, creating directory
	 * entries with mkdir and copying file entries in 4096-byte chunks. A file entry needs its
	 * parent directory to exist already. Returns true only when all entries are written; a failed
	 * mkdir returns false at once, and any exception is printed and yields false.
	 */
	public boolean extractSyntaxAssets() {
		boolean ret = false;
		try {
			InputStream in = getAssets().open("syntax.zip");
			ZipInputStream zin = new ZipInputStream(in);
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				String name = ze.getName();
				if (ze.isDirectory()) {
					File tmp = new File(HighlightConfig.dataPath
							+ File.separator + name);
					if (!tmp.exists())
						if (!tmp.mkdir())
							return false;
				} else {
					FileOutputStream fout = new FileOutputStream(HighlightConfig.dataPath
							+ File.separator + name);
					byte[] buffer = new byte[4096];
					int ch = 0;
					// Each entry's stream ends at its own boundary, so this loop copies one entry
					// only.
					while ((ch = zin.read(buffer)) > 0)
						fout.write(buffer, 0, ch);
					zin.closeEntry();
					fout.close();
				}
			}
			zin.close();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code);
		// Fills the @ViewInject fields; toolbar and scrollView are null until this has run.
		ViewUtils.inject(this);
		if (toolbar != null) {
			toolbar.setTitleTextColor(Color.WHITE);
			toolbar.setTitle("文件");
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_back);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					CodeActivity.this.finish();
				}
			});
		}
		
		try {
			// Highlighting data must be ready before any file loads; an IOException here skips the
			// whole load.
			initHighlighting();
			Intent intent = getIntent();
			final String fpath = intent
					.getStringExtra("com.belvatix.code.filepath");
			if (fpath != null && !"".equals(fpath)) {
				if (toolbar != null) {
					toolbar.setTitle(FileUtils.getFileName(fpath));
				}
				detectEncoding(fpath);
				// The handler, the paging listener and the loader are set only after a charset is known.
				if (!"".equals(encoding)) {
					handler = new CodeLoadHandler(this);
					scrollView.setScrollListener(new CodePagingListener(this));
					new Thread(new CodeFileLoader(this, fpath)).start();
				}
			} else {
				if (toolbar != null)
					toolbar.setTitle("文件不存在");				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
