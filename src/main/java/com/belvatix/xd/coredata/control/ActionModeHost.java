/*
 * Contract for an object that supplies a context, starts action modes, and takes an edit view and
 * a finish call.
 */
package com.belvatix.xd.coredata.control;

import android.content.Context;
import android.view.ActionMode;
import android.view.View;

public interface ActionModeHost {
    Context getContext();

    ActionMode startActionMode(ActionMode.Callback callback);

    void setEditView(View view);

    void finishEditing();
}
