/*
 * Process-wide selection state for the file lists. insertSong toggles entries in a map keyed by
 * list position, and onCompleted starts an action mode with a bottom actions bar chosen by
 * fragment type. The count label and bar buttons are refreshed after each change. The same map
 * object is handed to whichever actions bar is built, so both read one selection. Host and
 * fragment callback must be set before onCompleted does anything.
 */
package com.belvatix.xd.coredata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.control.ActionModeHost;
import com.belvatix.xd.coredata.control.PlayerControl;
import com.belvatix.xd.coredata.control.PlayerListener;

import java.util.HashMap;

public class SelectionController implements View.OnClickListener, PlayerListener {

	private static SelectionController instance = null;
	ActionMode actionMode;
	private LayoutInflater inflater;
	com.belvatix.xd.coredata.control.ActionModeHost host;
	com.belvatix.xd.coredata.control.PlayerControl fragmentCallback;
	EntryActionsBase currentOperation;
	private TextView countView;
	@SuppressLint("UseSparseArrays")
	private HashMap selectedItems = new HashMap();
	private ActionMode.Callback actionModeCallback = new SelectionActionModeCallback(
			this);

	/**
	 * Double-checked creation: ctx is only used on the first call, and later calls return the
	 * existing instance whatever context they pass.
	 */
	public static SelectionController getInstance(Context ctx) {
		if (instance == null) {
			synchronized (SelectionController.class) {
				if (instance == null) {
					instance = new SelectionController(ctx);
				}
			}
		}
		return instance;

	}

	public SelectionController(Context ctx) {
		inflater = LayoutInflater.from(ctx);
	}

	public ActionModeHost getHost() {
		return host;
	}

	/**
	 * Toggles a position: inserting position 3 twice leaves it unselected. The label reads the
	 * host's context; countView is only set by onCompleted, which first checks that host is
	 * non-null.
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	public void insertSong(int position, FileBaseInfo fl) {
		if (selectedItems != null) {
			if (selectedItems.containsKey(position)) {
				selectedItems.remove(position);
			} else {
				selectedItems.put(position, fl);
			}
			if (currentOperation != null) {
				currentOperation.updateButtons();
			}
			if (countView != null) {
				countView.setText(String.format(host.getContext().getString(
						R.string.selection_label), selectedItems.size() + ""));
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	public void setFragmentCallback(PlayerControl callback) {
		this.fragmentCallback = callback;
	}

	public void setHost(ActionModeHost host) {
		this.host = host;
	}

	public PlayerControl getFragmentCallback() {
		return fragmentCallback;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCompleted() {
		// With either one missing, only a log line is written and no action mode starts.
		if (fragmentCallback != null && host != null) {
			FragmentType fragmentType = fragmentCallback.getFragmentType();
			if (fragmentType == FragmentType.FRAGMENT_LOCAL) {
				this.currentOperation = new EntryActionsPanel(this,
						this.selectedItems);
				this.host.setEditView(currentOperation.getView());
			} else if ((fragmentType == FragmentType.FRAGMENT_DOC)
					|| (fragmentType == FragmentType.FRAGMENT_PICTURE)
					|| (fragmentType == FragmentType.FRAGMENT_VIDEO)
					|| (fragmentType == FragmentType.FRAGMENT_MUSIC)
					|| (fragmentType == FragmentType.FRAGMENT_OTHER)) {
				this.currentOperation = new FileEntryActions(this, this.selectedItems);
				this.host.setEditView(currentOperation.getView());
			} else if (fragmentType == FragmentType.FRAGMENT_CLOUD) {
				this.currentOperation = new CloudOperationBar(this,
						this.selectedItems);
				this.host.setEditView(currentOperation.getView());
			} else if (fragmentType == FragmentType.FRAGMENT_COLLECTION) {
				this.currentOperation = new CollectionEntryActions(this, this.selectedItems);
				this.host.setEditView(currentOperation.getView());
			} else
				Log.e("tag", "other operation,load other bottom operation...");
			// A fresh title view is inflated for each action mode; countView then points at its
			// label for insertSong and updateCountText.
			View customView = this.inflater.inflate(R.layout.widget_action_select,
					null);
			countView = (TextView) customView.findViewById(R.id.actionbar_title);
			actionMode = host.startActionMode(actionModeCallback);
			actionMode.setCustomView(customView);
		} else
			Log.e("tag", "interactionCenter fragmentImpl is null");
	}

	public void refreshSelection() {
		updateCountText();
		// Needs currentOperation, which exists only after onCompleted matched a fragment type.
		currentOperation.updateButtons();
	}

	public void exitSelectionMode() {
		// Finishing the mode leads to the callback's onDestroyActionMode, and updateCountText
		// empties the selection.
		if (actionMode != null)
			actionMode.finish();
		updateCountText();
	}

	public void updateCountText() {
		// Empties the selection first, so the label it writes always shows 0.
		selectedItems.clear();
		if (countView != null)
			countView.setText(String.format(
					host.getContext().getString(R.string.selection_label),
					selectedItems.size() + ""));
	}

	@Override
	public void onError() {
		// On error the selection is dropped and the bar's buttons go back to their empty-selection
		// state.
		if (selectedItems != null) {
			selectedItems.clear();
			updateCountText();
			if (currentOperation != null) {
				currentOperation.updateButtons();
			}
		}
	}

	public void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}

	}

}
