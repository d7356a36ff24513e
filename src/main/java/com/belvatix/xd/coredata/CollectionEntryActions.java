/*
 * Builds the action bar shown while favorites are selected and runs its commands on entries, the
 * shared map from list position to FileBaseInfo. updateButtons enables each button from the
 * selection's size, directories and writability; onClick then opens a confirm or rename dialog,
 * creates shortcuts, hands the map to the move screen, or queues uploads. Dialog results are
 * handled in separate listener classes that read owner fields such as currentDialog, entries and
 * favoriteStore, and both confirm listeners end by clearing entries and refreshing the host.
 */
package com.belvatix.xd.coredata;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatix.util.ShortcutHelper;
import com.belvatix.xd.app.XDApplication;
import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.vfs.DatabaseManager;
import com.belvatix.xd.vfs.vdisk.OAuthDelegate;
import com.belvatix.xd.vfs.vdisk.XDVDiskUploadService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.belvatix.xd.R;
import com.dalderex.reader.XDMoveToActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("InflateParams")
public class CollectionEntryActions extends EntryActionsBase  {	
	@ViewInject(R.id.collection_move)
	private TextView moveButton;
	
	@ViewInject(R.id.collection_shortcut)
	private TextView shortcutButton;
	
	@ViewInject(R.id.unfavorite)
	private TextView unfavoriteButton;

	@ViewInject(R.id.collection_rename)
	private TextView renameButton;
	
	@ViewInject(R.id.upload)
	private TextView uploadButton;
	
	/**
	 * Checked before an upload to see whether the cloud login exists; its callbacks go to
	 * CollectionAuthListener.
	 */
	private OAuthDelegate vdiskAuth = null;
	/**
	 * Java runs this initializer after the super constructor returns, so context must already be
	 * set by EntryActionsBase when the object is built.
	 */
	DatabaseManager favoriteStore = new DatabaseManager(context);
	public CollectionEntryActions(SelectionController host, HashMap<Integer, FileBaseInfo> data) {
		super(host, data);
		rootView = inflater.inflate(R.layout.entry_collection_actions, null);
		// Binds the annotated buttons and the @OnClick handler to views of this layout; the button
		// fields stay null until this runs.
		ViewUtils.inject(this,rootView);
		
    	vdiskAuth = new OAuthDelegate(context, new CollectionAuthListener(this));
	}
	
	/**
	 * True as soon as any selected entry is a directory; false for an empty selection.
	 */
	private boolean containsDirectory(){
		for(FileBaseInfo fbi:entries.values()){
		  if(fbi.isDir())
			  return true;
		}
		return false;
	}
	// 是否有不可写的条目
	private boolean hasUnsyncedItem(){
		for(FileBaseInfo fbi:entries.values()){
			if(fbi.getWritable() == 0)
			  return true;
		}
		return false;
	}
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void clearPopupMenu() {}

	@Override
	public void updateButtons() {
		if (null != entries) {
			Log.e("tag", "operaData.size() = " + entries.size());
			// Checked first, so it overrides the size rules: with any such entry only the shortcut
			// button can stay on, and only when no directory is selected.
			if(hasUnsyncedItem()){
				unfavoriteButton.setEnabled(false);
				renameButton.setEnabled(false);
				shortcutButton.setEnabled(!containsDirectory());
				moveButton.setEnabled(false);
				uploadButton.setEnabled(false);
				
			}else if(entries.isEmpty()){
				unfavoriteButton.setEnabled(false);
				renameButton.setEnabled(false);
				shortcutButton.setEnabled(false);
				moveButton.setEnabled(false);
				uploadButton.setEnabled(false);
				
			}else if(entries.size() == 1){
				unfavoriteButton.setEnabled(!containsDirectory());
				renameButton.setEnabled(true);
				shortcutButton.setEnabled(!containsDirectory());
				moveButton.setEnabled(true);
				uploadButton.setEnabled(!containsDirectory());
				
			}else if(entries.size() > 1){
				unfavoriteButton.setEnabled(!containsDirectory());
				renameButton.setEnabled(false);
				shortcutButton.setEnabled(!containsDirectory());
				moveButton.setEnabled(true);
				uploadButton.setEnabled(!containsDirectory());
			}
		} else {
			Log.e("tag", "operaData.size() == null ");
		}
	}
	
	@Override
	@OnClick({
		R.id.collection_shortcut,
		R.id.collection_move,
		R.id.unfavorite,
		R.id.collection_rename,
		R.id.collection_rename,
		R.id.upload,
	})
	public void onClick(View v) {
		 
		switch (v.getId()) {
		
		// The message is formatted with the selection count; confirming runs
		// UnfavoriteConfirmListener.
		case R.id.unfavorite:
			currentDialog = new AlertDialogBuilder(context);
			currentDialog.setMessage(String.format( context.getString(R.string.unfavorite_message), entries.size()))
			.setPositiveButton(context.getString(R.string.ok),new UnfavoriteConfirmListener(this)) 
			.setNegativeButton(context.getString(R.string.cancel), new CollectionCancelListener(this))
			.setCancelable(false).show();
			
			break;
		
		case R.id.collection_rename:
			currentDialog = new AlertDialogBuilder(context);
			LayoutInflater inflaterw = LayoutInflater.from(context);
			View acview = inflaterw.inflate(R.layout.widget_dialog_rename, null);
			EditText nameInput = (EditText) acview.findViewById(R.id.rename);
			
			// Takes the first key of the map; rename is enabled only for exactly one selected
			// entry, so that is the entry. An empty map would make next() throw.
			final int position = entries.keySet().iterator().next();
			final FileBaseInfo selected = (FileBaseInfo) entries.get(position);
			nameInput.setText(selected.getName());
			currentDialog.setView(acview)
			.setPositiveButton(context.getString(R.string.ok),
			new CollectionRenameListener(this, nameInput, selected,
					position)).setNegativeButton(context.getString(R.string.cancel),
							new RenameDialogCancelListener(this))
							.setCancelable(false).setTitle("输入新的文件名称").show();
			break;

		// One desktop shortcut per selected entry, built from its real path, then one toast for
		// the whole batch; the selection is kept.
		case R.id.collection_shortcut:
			Iterator<Integer> shortcutIt = entries.keySet().iterator();
			if (shortcutIt != null) {
				while (shortcutIt.hasNext()) {
					int pos = shortcutIt.next();
					FileBaseInfo fbi = entries.get(pos);
					ShortcutHelper.createDesktopShortcut(context, fbi.getRealPath());
				}
				Toast.makeText(context, R.string.add_icon_to_home, Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.collection_move:
			Intent intent = new Intent(context,XDMoveToActivity.class);
			intent.setAction("com.belvatix.xd.action.collection_move_to");
			XDApplication app = (XDApplication)context.getApplicationContext();
			// The move screen gets the selection through the application object rather than the
			// intent; this stores the same map object, not a copy.
			app.data = entries;
			Fragment fragment = (Fragment)host.getFragmentCallback();
			FragmentActivity activity = fragment.getActivity();
			// Started from the host fragment's activity, so the result arrives there with request
			// code 1.
			activity.startActivityForResult(intent, 1);
			break;
			
		case R.id.upload:
			Log.e("Tag", "上传云端......");
			
			// When logged in, the real paths of all entries go to XDVDiskUploadService in the
			// paths extra; otherwise a notice dialog is shown and the selection is left as it was.
			if(vdiskAuth.isLoggedIn()){
				Iterator<Integer> mSelectionIt = entries.keySet().iterator();
				ArrayList<String> list = null;
				if (mSelectionIt != null) {
			        	list = new ArrayList<String>();
					while (mSelectionIt.hasNext()) {
						int pos = mSelectionIt.next();
						FileBaseInfo fbi = entries.get(pos);
						list.add(fbi.getRealPath());
						
						
					}
				}
				if(list != null){
					Intent intentu = new Intent(context, XDVDiskUploadService.class);
			        intentu.putStringArrayListExtra("paths",list);
			        context.startService(intentu);
			        
			        // 删除数据
			        entries.clear();
				    host.refreshSelection();
				    host.finishActionMode();
				}
	        }else{
	        	// 用户没有登陆
	        	AlertDialogBuilder dialog = new AlertDialogBuilder(context);
	            dialog.setMessage(context.getString(R.string.upload_message))
	                    .setPositiveButton(context.getString(R.string.ok),new UploadDialogCloseListener(this,dialog)).show();
	        }
       
		}
	} 
	
}
