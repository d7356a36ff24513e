/*
 * Builds the action bar for selected files and runs its commands on entries, the map from list
 * position to FileBaseInfo shared with the host. Buttons handle rename, delete, desktop shortcuts
 * and moving; the More button opens a cached PopupMenu whose items onMenuItemClick handles:
 * bookshelf favorites, cloud upload, hide, unhide and properties. File changes go through
 * fileManager, after which fileManager2 is updated and the fragment callback redraws the row. The
 * popup stays cached in popupMenu until PopupDismissListener or clearPopupMenu sets it to null.
 */
package com.belvatix.xd.coredata;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatix.util.ShortcutHelper;
import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.comm.widget.FileItemView;
import com.belvatix.xd.vfs.FileLoadController;
import com.belvatix.xd.vfs.vdisk.OAuthDelegate;
import com.belvatix.xd.vfs.vdisk.XDVDiskUploadService;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBHistory;
import com.app.core.util.FileCheck;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.belvatix.xd.R;
import com.dalderex.reader.XDMoveToActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * @ClassName: FileEntryActions
 * @Description: 文件多选操作栏界面
 */
@SuppressLint("InflateParams")
public class FileEntryActions extends EntryActionsBase implements PopupMenu.OnMenuItemClickListener {

	@ViewInject(R.id.menu_delete)
	private TextView deleteButton;
	
	@ViewInject(R.id.menu_rename)
	private TextView renameButton;

	@ViewInject(R.id.favorite_as)
	private TextView favoriteButton;
	
	@ViewInject(R.id.move_to)
	private TextView moveButton;
	
	@ViewInject(R.id.more)
	private TextView moreButton;
	/**
	 * Shared FileLoadController instance, updated after a hide, unhide or rename with the item and
	 * its path from before the change.
	 */
	FileLoadController fileManager2 = null;
	
	
	/**
	 * Checked before a cloud upload; its callbacks go to FileAuthListener.
	 */
	private OAuthDelegate vdiskAuth = null;

	public FileEntryActions(SelectionController host, HashMap<Integer, FileBaseInfo> operaData) {
		super(host, operaData);
		rootView = inflater.inflate(R.layout.entry_file_actions, null);
		ViewUtils.inject(this,rootView);

    	fileManager2 = FileLoadController.getInstance(context);
    	
    	vdiskAuth = new OAuthDelegate(context, new FileAuthListener(this));
	}
	
	private boolean containsDirectory(){
		Collection<FileBaseInfo> colles = entries.values();
		for(FileBaseInfo fbi:colles){
		  if(fbi.isDir())
			  return true;
		}
		return false;
	}
	
	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * popup下拉菜单项的单击事件监听。
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		
		switch (item.getItemId()) {
		
		// Entries with an empty path are skipped and the rest go to the bookshelf in a single
		// addBookShelf call; the selection is kept.
		case R.id.favorite:
			//收藏到书架
			 Iterator<Integer> mSelectionIt = entries.keySet().iterator();
				if (mSelectionIt != null) {
					CoreBookDB db = new CoreBookDB(context);
					
					ArrayList<CoreDBHistory> items = new ArrayList<CoreDBHistory>();
					
					while (mSelectionIt.hasNext()) {
						int pos = mSelectionIt.next();
						FileBaseInfo fbi = entries.get(pos);
						String bookpath = fbi.getPath();
						if(!TextUtils.isEmpty(bookpath)){							
							CoreDBHistory bookDBHistory = new CoreDBHistory();
							// The id is a digest of the path string concatenated with the result
							// of FileCheck.FileDigest for that path.
							bookDBHistory.setBookid(FileCheck.StringMessageDigest(bookpath + FileCheck.FileDigest(bookpath)));
							bookDBHistory.setBookname(fbi.getName());
							bookDBHistory.setBookpath(bookpath);
							bookDBHistory.setBooksize(fbi.getSize()+"");
							items.add(bookDBHistory);
						}	
					}
					if(items != null && items.size() > 0){
						 db.addBookShelf(items);
						 // The count shown is entries.size(), the whole selection, passed as a
						 // string.
						 Toast.makeText(context, String.format(
									context.getString(R.string.Collection_to_bookcase),
									entries.size()+""), Toast.LENGTH_SHORT).show();
					}
				}
			break;
			
		case R.id.ShareWithIphone:
			 
			// Same upload flow as the collection bar but with getPath() instead of getRealPath(),
			// and the selection is neither cleared nor refreshed afterwards.
			if(vdiskAuth.isLoggedIn()){
				Iterator<Integer> msIt = entries.keySet().iterator();
				ArrayList<String> list = null;
				if (msIt != null) {
			        	list = new ArrayList<String>();
					while (msIt.hasNext()) {
						int pos = msIt.next();
						FileBaseInfo fbi = (FileBaseInfo)entries.get(pos);
						list.add(fbi.getPath());
					}
				}

				if(list != null){
					Intent intentu = new Intent(context, XDVDiskUploadService.class);
			        intentu.putStringArrayListExtra("paths",list);
			        context.startService(intentu);
				}
	        }else{
	        	// 用户没有登陆
	        	AlertDialogBuilder dialog = new AlertDialogBuilder(context);
	            dialog.setMessage(context.getString(R.string.upload_message))
	                    .setPositiveButton(context.getString(R.string.ok),
	                    		new FileUploadDialogCloseListener(this, dialog)).show();
	        }
	        break;
	        
		// Only entries not yet hidden are tried; the path is read before hideEntry so fileManager2
		// gets the pre-change path. A failure shows a toast naming the file and the loop goes on.
		case R.id.hide:
			//隐藏
			
			Iterator<Integer> hsIte = entries.keySet().iterator();
			if (hsIte != null) {
				
				while (hsIte.hasNext()) {
					int pos = hsIte.next();
					FileBaseInfo fbi = (FileBaseInfo)entries.get(pos);
					String path = fbi.getPath();
					if(!fbi.isHidden()){
						if(fileManager.hideEntry(fbi)){
							fileManager2.updateFile(fbi, path);
				        	host.getFragmentCallback().insertSong(pos, fbi);
						}else{
							Toast.makeText(context, "文件"+fbi.getName()+"隐藏失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
				// Cleared and refreshed after every entry has been tried, but action mode stays
				// open.
				entries.clear();
			    host.refreshSelection();
			    
			}
			break;
			
		// Mirror of the hide case: only hidden entries are unhidden, each success updates
		// fileManager2 and the row, each failure shows a toast.
		case R.id.cancel_hide:
		    //取消隐藏
			
			Iterator<Integer> msIte = entries.keySet().iterator();
			if (msIte != null) {
				
				while (msIte.hasNext()) {
					int pos = msIte.next();
					FileBaseInfo fbi = (FileBaseInfo)entries.get(pos);
					String path = fbi.getPath();
					if(fbi.isHidden()){
						if(fileManager.unhideEntry(fbi)){
							fileManager2.updateFile(fbi, path);
							host.getFragmentCallback().insertSong(pos, fbi);
						}else{
							Toast.makeText(context, "文件"+fbi.getName()+"撤销隐藏失败", Toast.LENGTH_SHORT).show();
						}
					}																				
					
				}	
				entries.clear();
			    host.refreshSelection();
			}
			
			break;
			
		case R.id.file_property:
			//文件属性
			try{
				// Shows the first entry of the map; the menu item is removed for multi-selections,
				// and any exception, such as one from an empty selection, is caught and ignored.
				FileBaseInfo fbi = (FileBaseInfo)entries.values().toArray()[0];
				FileItemView afDialog = new FileItemView(context,fbi);
				afDialog.setCancelable(true).show();
				
			}catch(Exception e){
			}
			
			break;
		}
		return false;
	}

	/**
	 * 清除已经映射的popup menu对象。
	 */
	@Override
	public void clearPopupMenu() {
		// Lets the next More tap inflate a new menu with every item, since earlier removals
		// changed the cached one.
		popupMenu = null;
	}

	@Override
	public void updateButtons() {
		// Only delete, favorite, move and rename are toggled here; an empty selection disables all
		// four, one entry enables delete and rename, several disable rename, and favorite and move
		// need a selection without directories.
		if (null != entries) {
			if(entries.isEmpty()){
				deleteButton.setEnabled(false);
				favoriteButton.setEnabled(false);
				moveButton.setEnabled(false);
				renameButton.setEnabled(false);
			}else if(entries.size() == 1){
				deleteButton.setEnabled(true);
				favoriteButton.setEnabled(!containsDirectory());
				moveButton.setEnabled(!containsDirectory());
				renameButton.setEnabled(true);
			}else if(entries.size() > 1){
				deleteButton.setEnabled(true);
				favoriteButton.setEnabled(!containsDirectory());
				moveButton.setEnabled(!containsDirectory());
				renameButton.setEnabled(false);
			}
		} else {
			Log.e("tag", "operaData.size() == null ");
		}
	}
	
	@Override
	@OnClick({
		R.id.favorite_as,
		R.id.move_to,
		R.id.menu_delete,
		R.id.more,
		R.id.move,
		R.id.menu_rename
	})
	@SuppressLint("InflateParams")
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.menu_rename:
			currentDialog = new AlertDialogBuilder(context);
			LayoutInflater inflaterw = LayoutInflater.from(context);
			View acview = inflaterw.inflate(R.layout.widget_dialog_rename, null);
			EditText nameInput = (EditText) acview.findViewById(R.id.rename);
			
			// The only selected entry, since rename is enabled just for a single selection; next()
			// would throw on an empty map.
			final int position = entries.keySet().iterator().next();
			final FileBaseInfo selected = (FileBaseInfo) entries.get(position);
			// Holds the entry's full current path, read before the rename and passed on as the old
			// path.
			String parentPath = selected.getPath();
			nameInput.setText(selected.getName());
			currentDialog.setView(acview).setPositiveButton(context.getString(R.string.ok),
					new FileRenameConfirmListener(this, nameInput, 
					selected,parentPath,position))
							.setNegativeButton(context.getString(R.string.cancel),
							new FileRenameCancelListener(this))
							.setCancelable(false).setTitle("输入新的文件名称").show();
			break;

		case R.id.menu_delete:
			// The message includes the selection count; FileDeleteConfirmListener does the
			// deleting and FileDeleteCancelListener only closes the dialog.
			currentDialog = new AlertDialogBuilder(context);
			currentDialog.setMessage(String.format(
					context.getString(R.string.delete_message), entries.size()))
					.setPositiveButton(context.getString(R.string.ok),new FileDeleteConfirmListener(this))
					.setNegativeButton(context.getString(R.string.cancel),	new FileDeleteCancelListener(this)).setCancelable(false).show();
					
			break;
		
		// Creates one desktop shortcut from each selected entry's path, then shows a single toast;
		// the selection is kept.
		case R.id.favorite_as:
			Iterator<Integer> mSelectionIt = entries.keySet().iterator();
			if (mSelectionIt != null) {
				while (mSelectionIt.hasNext()) {
					int pos = mSelectionIt.next();
					FileBaseInfo fbi = entries.get(pos);
					String path = fbi.getPath();
					ShortcutHelper.createDesktopShortcut(context,path);
				}
				Toast.makeText(context, R.string.add_icon_to_home, Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.move_to:
			Intent intent = new Intent(context,XDMoveToActivity.class);
			XDApplication app = (XDApplication)context.getApplicationContext();
			// The move screen reads the selection from XDApplication.data, the same map object as
			// entries, not a copy.
			app.data = entries;
			intent.setAction("com.belvatix.xd.action.collect_as");
			Fragment fragment = (Fragment)host.getFragmentCallback();
			FragmentActivity activity = fragment.getActivity();
			
			// Request code 1; the result comes back to the host fragment's activity.
			activity.startActivityForResult(intent, 1);
			
			break;
		
		case R.id.more:
			if(entries != null && entries.size() != 0){
				
				// Built once and reused until dismissal or clearPopupMenu resets popupMenu; the
				// favorite item is shown only in a FRAGMENT_DOC fragment.
				if(popupMenu == null){
					
					popupMenu = new PopupMenu(host.getHost().getContext(), 
							moreButton);
					popupMenu.inflate(R.menu.popup_menu_files);
					FragmentType type = host.getFragmentCallback().getFragmentType();
					if(type == FragmentType.FRAGMENT_DOC){
						MenuItem item = popupMenu.getMenu().findItem(R.id.favorite);
						item.setVisible(true);
					}else{
						MenuItem item = popupMenu.getMenu().findItem(R.id.favorite);
						item.setVisible(false);
					}
					popupMenu.setOnMenuItemClickListener(this);
					popupMenu.setOnDismissListener(new PopupDismissListener(this));
					
				}
				// These removals change the cached menu; for example with two entries selected the
				// properties item is removed, and with any directory selected the upload item is.
				if(entries.size() > 1){
					popupMenu.getMenu().removeItem(R.id.file_property);
				}
				
				if(containsDirectory()){
					popupMenu.getMenu().removeItem(R.id.ShareWithIphone);
				}
	
				popupMenu.show();
			}
			break;
		}
	}

}
