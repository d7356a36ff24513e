/*
 * Renders each row of a download-task cursor as an item with icon, name, progress bar, status text
 * and cancel button. newView inflates the layout and stores a DownloadViewHolder as the view tag.
 * bindView reads that tag back, fills it from the current row, and wires the cancel button to the
 * shared DownloadManager through a DownloadCancelListener. The cursor needs the task key in column
 * 0, plus name, total_size, current_size and status columns.
 */
package com.belvatix.xd.coredata.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvatix.util.FileIcons;
import com.belvatix.util.FileUtils;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.vfs.path.PathUtils;
import com.belvatix.xd.vfs.vdisk.DownloadManager;
import com.belvatix.xd.vfs.vdisk.TaskState;

public class DownloadCursorAdapter extends CursorAdapter {
	
	/**
	 * Read by DownloadCancelListener when a cancel button is clicked.
	 */
	final DownloadManager downloadManager;
	
	private Context appContext;

	public DownloadCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		appContext = context.getApplicationContext();
		
		downloadManager = DownloadManager.getInstance(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
		
		// Column 0 is the task key. A new DownloadCancelListener built from it replaces the
		// button's listener on every bind, so a recycled view cancels the task of the row it now
		// shows.
		String id = cursor.getString(0);
		String name = cursor.getString(cursor.getColumnIndex("name"));
        long totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
        long currentSize = cursor.getLong(cursor.getColumnIndex("current_size"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        
        String ext = PathUtils.getFileExtension(name);
        int iconResId = FileIcons.getIconRes(appContext, "." + ext, ViewMode.LIST);
        
        holder.iconView.setImageResource(iconResId);
        holder.nameView.setText(name);
        
        // Rounds to the nearest percent by adding 0.5 before truncating: 1 of 3 bytes gives
        // 33.3+0.5, so 33, and 2 of 3 gives 66.7+0.5, so 67. With both sizes 0 the division is
        // NaN, which the cast turns into 0.
        int progress = (int)((100.0 * currentSize / totalSize) + 0.5);
        holder.progressBar.setProgress(progress);
        
        // Only STARTED and LOADING leave the cancel button visible, and only LOADING shows the
        // progress bar. A status matching no branch leaves the text and visibilities as a recycled
        // view last had them.
        if (status == TaskState.WAITING.getValue()) {
        	holder.statusView.setText("等待下载");
        	holder.cancelButton.setVisibility(View.INVISIBLE);
        	holder.progressBar.setVisibility(View.INVISIBLE);
        }
        else if (status == TaskState.STARTED.getValue()) {
        	holder.statusView.setText("即将开始");
        	holder.cancelButton.setVisibility(View.VISIBLE);
        	holder.progressBar.setVisibility(View.INVISIBLE);
        }
        else if (status == TaskState.LOADING.getValue()) {
        	
        	// Both sizes are formatted by FileUtils and joined as current/total.
        	String text = FileUtils.formatFileSize(currentSize)
        					+ "/" + FileUtils.formatFileSize(totalSize);
        	
        	holder.statusView.setText(text);
        	holder.progressBar.setVisibility(View.VISIBLE);
        	holder.cancelButton.setVisibility(View.VISIBLE);
        }
        else if (status == TaskState.SUCCESS.getValue()) {
            	holder.statusView.setText("下载完成");
            	holder.progressBar.setVisibility(View.INVISIBLE);
            	holder.cancelButton.setVisibility(View.INVISIBLE);
        }
        else if (status == TaskState.FAILURE.getValue()) {
        	holder.statusView.setText("下载失败");
        	holder.progressBar.setVisibility(View.INVISIBLE);
        	holder.cancelButton.setVisibility(View.INVISIBLE);
        }
        else if (status == TaskState.CANCELLED.getValue()) {
        	holder.statusView.setText("已取消下载");
        	holder.progressBar.setVisibility(View.INVISIBLE);
        	holder.cancelButton.setVisibility(View.INVISIBLE);
        }
        
        //设置取消按钮事件
        holder.cancelButton.setOnClickListener(new DownloadCancelListener(this, name, id));
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		View item = LayoutInflater.from(context).inflate(R.layout.mh_download_item, parent, false);
        // Child views are looked up only once, here; bindView depends on the tag set below.
        DownloadViewHolder holder = new DownloadViewHolder(this);
        
        holder.iconView = (ImageView) item.findViewById(R.id.download_item_icon);
        holder.cancelButton = (ImageView) item.findViewById(R.id.download_item_cancelbtn);
        holder.nameView = (TextView) item.findViewById(R.id.download_item_name);
        holder.statusView = (TextView) item.findViewById(R.id.download_item_status);
        holder.progressBar = (ProgressBar) item.findViewById(R.id.download_item_progress);
        item.setTag(holder);
 
        return item;	
	}

}
