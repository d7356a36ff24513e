/*
 * Connects the edit-mode action bar to XDHome. It inflates the menu_file actions, and a done item
 * finishes the mode. A select item switches the current fragment between selecting every item and
 * clearing the selection, with home.pageIndex as the toggle state. When the mode is destroyed,
 * XDHome drops its reference and runs exitEditMode, so every way out of the mode goes through the
 * same cleanup.
 */
package com.belvatix.xd.home.main;

import com.belvatix.xd.R;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

class ActionModeCallback implements ActionMode.Callback {
    final XDHome home;

    ActionModeCallback(XDHome xdhome) {
        home = xdhome;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem) {
        // Finishing the ActionMode makes the framework call onDestroyActionMode, which does the
        // edit-mode teardown.
        if (menuitem.getItemId() == R.id.menu_edit_done) {
            if (home.editActionMode != null) {
                home.editActionMode.finish();
            }
        } else if (menuitem.getItemId() == R.id.menu_select_mode) {
            // toggles between selecting every item and clearing the selection
            if (home.pageIndex == 0) {
                menuitem.setIcon(R.drawable.ic_action_select_all);
                home.pageIndex = 1;
                if (home.currentFrag != null) {
                    home.currentFrag.onSelectAll();
                }
            } else if (home.pageIndex == 1) {
                menuitem.setIcon(R.drawable.ic_action_unselect_all);
                home.pageIndex = 0;
                if (home.currentFrag != null) {
                    home.currentFrag.onClearSelection();
                }
            }
        }
        // Returning true marks every click as handled, including ids matched by neither branch.
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionmode, Menu menu) {
        actionmode.getMenuInflater().inflate(R.menu.menu_file, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionmode) {
        if (home.editActionMode != null) {
            home.editActionMode = null;
        }
        home.exitEditMode();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionmode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so nothing is refreshed
        // here.
        return false;
    }
}
