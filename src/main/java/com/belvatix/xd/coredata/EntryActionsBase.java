/*
 * Shared state for selection action bars: the host controller, the map of selected entries keyed
 * by integer position, the context-derived inflater and FileManager, the open dialog and the popup
 * menu. The fields are protected, so listener classes in the same package read and write them
 * directly. Subclasses supply the view, popup clearing and button enabling.
 */
package com.belvatix.xd.coredata;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;

import java.util.HashMap;

public abstract class EntryActionsBase implements View.OnClickListener
{

    protected SelectionController host;
    protected HashMap<Integer, FileBaseInfo> entries;
    protected Context context;
    protected LayoutInflater inflater;
    protected View rootView;
    protected FileManager fileManager;
    protected AlertDialogBuilder currentDialog;

    // ===========================================================
    // Fields
    // ===========================================================
    public PopupMenu popupMenu;

    // ===========================================================
    // Constructors
    // ===========================================================

    public EntryActionsBase(SelectionController host, HashMap entriesToOperate)
    {
        // The map is kept by reference, so the caller and this object share one selection.
        this.entries = entriesToOperate;

        if (host != null)
        {
            this.host = host;
            // inflater and fileManager are set only when a non-null host yields a non-null
            // context; otherwise they stay null, and a subclass that inflates in its constructor
            // would throw.
            this.context = host.getHost().getContext();

            if (context != null)
            {
                inflater = LayoutInflater.from(context);
                fileManager = FileManager.getInstance(context);
            }
        }
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    public abstract View getView();

    // ===========================================================
    // Methods
    // ===========================================================

    public abstract void clearPopupMenu();

    public abstract void updateButtons();
}
