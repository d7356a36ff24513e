/*
 * Shows extraction progress for one archive. The constructor inflates the content (a title with
 * the archive file name, the current path, a percentage and a determinate progress bar) and
 * registers an ExtractProgressCallback on the XDUncompressMode for the archive path. extractAll
 * and extractSelected reset the byte counters and start a worker thread. doneSize, totalSize,
 * entries, childrenByPath and currentIndex are package-visible and are read by updateProgress and
 * collectFiles. UI changes go through a DecompressHandler on the main looper, which calls
 * showPath, updateProgress and dismiss.
 */
package com.belvatix.xd.comm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hu.p7zip.XDArchiveEntityInfo;
import com.hu.p7zip.XDUncompressMode;
import com.belvatix.xd.R;
import com.belvatix.xd.vfs.FileLoadController;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DecompressDialog extends AlertDialogBuilder
{
    protected final String tag = "XDDecompressProgressDialog";
    private Context context = null;
    private TextView titleView = null;
    private TextView percentView = null;
    private TextView pathView = null;
    private XDProgressBarDeterminate progressBar = null;
    String archivePath;
    String outputPath;
    /**
     * The numerator of the percentage shown by updateProgress.
     */
    long doneSize;
    /**
     * The sum of the compressed sizes added by collectFiles, used as the divisor in
     * updateProgress.
     */
    long totalSize;
    XDUncompressMode uncompressMode;
    /**
     * Read at currentIndex by updateProgress to show the entry being extracted.
     */
    List entries;
    /**
     * Maps a normalized directory path to the list of its child entries; collectFiles walks
     * directories through this map.
     */
    HashMap childrenByPath;
    int currentIndex;
    private FileLoadController fileManager;
    private final int stateIdle;
    private final int stateRunning = 1;
    private final int stateDone = 2;
    /**
     * Bound to the main looper so that its messages run on the UI thread.
     */
    Handler handler;

    /**
     * The counters and handler are set up before the callback is registered. initView then calls
     * setView and setPositiveButton; the controller does not exist yet, so these only store their
     * values until show().
     */
    public DecompressDialog(Context context, String path, String outputDir)
    {
        super(context);
        this.doneSize = 0L;
        this.totalSize = 0L;
        this.currentIndex = 0;
        this.stateIdle = 0;
        this.handler = new DecompressHandler(this, Looper.getMainLooper());
        this.context = context;
        this.archivePath = path;
        this.outputPath = outputDir;
        this.fileManager = FileLoadController.getInstance(this.context);
        this.uncompressMode = XDUncompressMode.getInstance(this.archivePath);
        this.uncompressMode.setExtractCallBack(new ExtractProgressCallback(this));
        initView();
    }

    // adds every file below info to list and sums up their compressed sizes
    void collectFiles(XDArchiveEntityInfo info, List list)
    {
        if (info.isDirectory())
        {
            // The lookup uses the normalized path, so the keys in childrenByPath must be in the
            // same normalized form.
            List children = (List)this.childrenByPath.get(PathUtils.normalizePath(info.getPath()));
            if (children != null)
            {
                Iterator iterator = children.iterator();
                while (iterator.hasNext())
                    collectFiles((XDArchiveEntityInfo)iterator.next(), list);
            }
        }
        else
        {
            list.add(info);
            this.totalSize += info.getCompressedSize();
        }
    }

    /**
     * A null or empty path is shown as "..". Any exception while formatting or setting the text is
     * swallowed, so the label keeps its previous value.
     */
    void showPath(String path)
    {
        try
        {
            String value = String.format(this.context.getString(R.string.decompress_path_format), new Object[] { TextUtils.isEmpty(path) ? ".." : path });
            this.pathView.setText(value);
            return;
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Passes the path to FileLoadController.insertFilePath; a FileNotFoundException is printed and
     * ignored.
     */
    void writeToMediaLibrary(String path)
    {
        Log.e("XDDecompressProgressDialog", "write to media library.");
        try
        {
            this.fileManager.insertFilePath(path);
            return;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The percentage starts at 0, the path shows "..." and the title carries the archive file
     * name. The positive button gets a fixed label and a CancelClickListener.
     */
    @SuppressLint({"InflateParams", "CutPasteId"}) private void initView()
    {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_decompress, null);
        this.titleView = ((TextView)view.findViewById(R.id.decompress_title));
        this.pathView = ((TextView)view.findViewById(R.id.decompress_title_path));
        this.percentView = ((TextView)view.findViewById(R.id.decompress_title_percent));
        this.progressBar = ((XDProgressBarDeterminate)view.findViewById(R.id.progress_bar_determinate));
        this.percentView.setText(String.format(this.context.getString(R.string.decompress_percent_format), new Object[] { Integer.valueOf(0) }));
        this.titleView.setText(String.format(this.context.getString(R.string.decompress_title_format), new Object[] { PathUtils.getFileName(this.archivePath) }));
        this.pathView.setText(String.format(this.context.getString(R.string.decompress_path_format), new Object[] { "..." }));
        setView(view);
        setPositiveButton("隐藏", new CancelClickListener(this));
    }

    /**
     * The path and the percentage are refreshed independently, so a failure in one does not block
     * the other. The progress bar receives the same value i as the label.
     */
    final void updateProgress()
    {
        try
        {
            // A null list or an index out of range throws here; the exception is caught and the
            // path label keeps its previous text.
            XDArchiveEntityInfo info = (XDArchiveEntityInfo)this.entries.get(this.currentIndex);
            String path = info.getPath();
            String value = String.format(this.context.getString(R.string.decompress_path_format), new Object[] { TextUtils.isEmpty(path) ? ".." : path });
            this.pathView.setText(value);
        }
        catch (Exception ignored)
        {
        }
        int i = 0;
        try
        {
            // Multiplies before dividing so that integer division keeps the percentage: 250 of
            // 1000 gives 25000 / 1000 = 25, whereas dividing first would give 0. When totalSize is
            // zero the division throws, the catch shows 0, and i stays 0.
            i = (int)(this.doneSize * 100L / this.totalSize);
            this.percentView.setText(new StringBuilder(String.valueOf(String.format(this.context.getString(R.string.decompress_percent_format), new Object[] { Integer.valueOf(i) }))).append("%").toString());
        }
        catch (Exception e)
        {
            this.percentView.setText(new StringBuilder(String.valueOf(String.format(this.context.getString(R.string.decompress_percent_format), new Object[] { Integer.valueOf(0) }))).append("%").toString());
        }
        this.progressBar.setProgress(i);
    }

    /**
     * Resets both counters before starting the worker, so totals from an earlier run do not carry
     * into the percentage.
     */
    public synchronized void extractSelected(HashSet selected)
    {
        this.totalSize = 0L;
        this.doneSize = 0L;
        new SelectedExtractThread(this, selected).start();
    }

    public void extractAll()
    {
        this.totalSize = 0L;
        this.doneSize = 0L;
        new ArchiveExtractThread(this).start();
    }
}
