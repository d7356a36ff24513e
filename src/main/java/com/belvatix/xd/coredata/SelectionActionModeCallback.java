/*
 * Drives the selection action mode for SelectionController: it inflates the selection menu and
 * handles the cancel item and a two-state mode toggle. On destroy it resets the controller's host
 * editing, action mode and current actions bar.
 */
package com.belvatix.xd.coredata;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.belvatix.xd.R;

class SelectionActionModeCallback implements ActionMode.Callback {
    final SelectionController selectionController;
    /**
     * 0 and 1 are the two toggle states: pressing in 0 sets the manual icon and stops the fragment
     * callback, and pressing in 1 sets the automatic icon and refreshes it.
     */
    int toggleState;

    SelectionActionModeCallback(SelectionController controller) {
        this.selectionController = controller;
        this.toggleState = 0;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_selection_cancel) {
            selectionController.host.finishEditing();
            // Finishing the mode leads to onDestroyActionMode, which calls finishEditing again and
            // clears the controller's references.
            selectionController.actionMode.finish();
        } else if (menuItem.getItemId() == R.id.action_selection) {
            if (toggleState == 0) {
                menuItem.setIcon(R.drawable.widget_mode_switch_manual);
                toggleState = 1;
                if (selectionController.fragmentCallback != null)
                    selectionController.fragmentCallback.stop();
            } else if (toggleState == 1) {
                menuItem.setIcon(R.drawable.widget_mode_switch_automatic);
                toggleState = 0;
                if (selectionController.fragmentCallback != null)
                    selectionController.fragmentCallback.refresh();
            }
        }
        // false tells the framework the click was not consumed here.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.menu_selection, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (selectionController.host != null)
            selectionController.host.finishEditing();
        if (selectionController.actionMode != null)
            selectionController.actionMode = null;
        if (selectionController.currentOperation != null) {
            selectionController.currentOperation.clearPopupMenu();
            // Dropping the actions bar lets the next onCompleted build a fresh one.
            selectionController.currentOperation = null;
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
