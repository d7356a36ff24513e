/*
 * Renders each row of an upload-task cursor in the same item layout the download list uses, with
 * icon, name, progress bar, status text and cancel button. newView caches the child views in an
 * UploadViewHolder tag. bindView fills them from the current row and gives the cancel button an
 * UploadCancelListener that cancels through the shared UploadManager. Column 0 must hold the task
 * key, and name, total_size, current_size and status columns must exist.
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
import com.belvatix.xd.vfs.vdisk.TaskState;
import com.belvatix.xd.vfs.vdisk.UploadManager;

public class UploadCursorAdapter extends CursorAdapter {
	
	/**
	 * Application context, used for the icon lookup in bindView.
	 */
	private Context context;
	
	/**
	 * Read by UploadCancelListener when a cancel button is clicked.
	 */
	final UploadManager uploadManager;
	
	public UploadCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		
		this.context = context.getApplicationContext();
		uploadManager = UploadManager.getInstance(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		UploadViewHolder holder = (UploadViewHolder) view.getTag();
		
		// Column 0 is the task key. Each bind attaches a new UploadCancelListener built from it,
		// so a recycled view always cancels the task of the row it now shows.
		String id = cursor.getString(0);
		String name = cursor.getString(cursor.getColumnIndex("name"));
        long totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
        long currentSize = cursor.getLong(cursor.getColumnIndex("current_size"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        
        String ext = PathUtils.getFileExtension(name);
        int iconResId = FileIcons.getIconRes(this.context, "." + ext, ViewMode.LIST);
        
        holder.iconView.setImageResource(iconResId);
        holder.nameView.setText(name);
        
        // Nearest-percent rounding: 250 of 1000 bytes gives 25.0+0.5, truncated to 25, and 999 of
        // 1000 gives 99.9+0.5, so 100. Zero for both sizes gives NaN, which the cast turns into 0.
        int progress = (int)((100.0 * currentSize / totalSize) + 0.5);
        holder.progressBar.setProgress(progress);
        
        // Only STARTED and LOADING keep the cancel button visible, and only LOADING shows the
        // progress bar. Any other status value skips every branch and keeps whatever a recycled
        // view showed.
        if (status == TaskState.WAITING.getValue()) {
        	holder.statusView.setText("等待上传");
        	holder.cancelButton.setVisibility(View.INVISIBLE);
        	holder.progressBar.setVisibility(View.INVISIBLE);
        }
        else if (status == TaskState.STARTED.getValue()) {
        	holder.statusView.setText("即将开始");
        	holder.cancelButton.setVisibility(View.VISIBLE);
        	holder.progressBar.setVisibility(View.INVISIBLE);
        }
        else if (status == TaskState.LOADING.getValue()) {
        	
        	String text = FileUtils.formatFileSize(currentSize)
        					+ "/" + FileUtils.formatFileSize(totalSize);
        	
        	holder.statusView.setText(text);
        	holder.progressBar.setVisibility(View.VISIBLE);
        	holder.cancelButton.setVisibility(View.VISIBLE);
        }
        else if (status == TaskState.SUCCESS.getValue()) {
        	holder.statusView.setText("上传完成");
        	holder.progressBar.setVisibility(View.INVISIBLE);
        	holder.cancelButton.setVisibility(View.INVISIBLE);
        }
        else if (status == TaskState.FAILURE.getValue()) {
        	holder.statusView.setText("上传失败");
        	holder.progressBar.setVisibility(View.INVISIBLE);
        	holder.cancelButton.setVisibility(View.INVISIBLE);
        }
        else if (status == TaskState.CANCELLED.getValue()) {
        	holder.statusView.setText("已取消上传");
        	holder.progressBar.setVisibility(View.INVISIBLE);
        	holder.cancelButton.setVisibility(View.INVISIBLE);
        }
        
        //设置取消按钮事件
        holder.cancelButton.setOnClickListener(new UploadCancelListener(this, name, id));
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		// Uses the download item layout and its ids; bindView expects the holder tag set below.
		View item = LayoutInflater.from(context).inflate(R.layout.mh_download_item, parent, false);
        UploadViewHolder holder = new UploadViewHolder(UploadCursorAdapter.this);
        
        holder.iconView = (ImageView) item.findViewById(R.id.download_item_icon);
        holder.cancelButton = (ImageView) item.findViewById(R.id.download_item_cancelbtn);
        holder.nameView = (TextView) item.findViewById(R.id.download_item_name);
        holder.statusView = (TextView) item.findViewById(R.id.download_item_status);
        holder.progressBar = (ProgressBar) item.findViewById(R.id.download_item_progress);
        item.setTag(holder);
 
        return item;	
	}

}
