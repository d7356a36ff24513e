/*
 * Builds and shows an AlertDialog for an AlertDialogBuilder. It replaces the window content with
 * an inflated material layout, then copies each stored builder field into it: content view, title,
 * message, buttons, backgrounds, custom title, cancel flag and dismiss listener. The constructor
 * writes the new dialog into builder.dialog, which the builder's show() and dismiss() use.
 * Afterwards the builder forwards setter calls to the public methods here, which update views
 * found in the window. SoftInputFocusListener reaches window and builder through this object.
 */
package com.belvatix.xd.comm.widget;

import com.belvatix.xd.R;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class DialogController
{
    final AlertDialogBuilder builder;
    private TextView titleView;
    private LinearLayout buttonLayout;
    private TextView messageView;
    Window window;

    /**
     * show() is called before the window's content is replaced, and all later lookups search the
     * inflated layout through the window.
     */
    DialogController(AlertDialogBuilder dialogBuilder)
    {
        builder = dialogBuilder;
        builder.dialog =  new AlertDialog.Builder(builder.context).create();
        builder.dialog.show();
        builder.dialog.getWindow().clearFlags(131080);
        this.window = builder.dialog.getWindow();
        View contentView = LayoutInflater.from(builder.context).inflate(R.layout.dialog_material, null);
        contentView.setFocusable(false);
        contentView.setFocusableInTouchMode(false);
        this.window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
        this.window.setContentView(contentView);
        new WindowManager.LayoutParams(-2, -2, 2002, 131072, -3);
        this.titleView = ((TextView)this.window.findViewById(R.id.title));
        this.messageView = ((TextView)this.window.findViewById(R.id.message));
        this.buttonLayout = ((LinearLayout)this.window.findViewById(R.id.buttonLayout));
        // This path only swaps the builder's view into the container; unlike setView, it sets no
        // layout params and attaches no focus listener.
        if (builder.view != null)
        {
            ((LinearLayout)this.window.findViewById(R.id.contentView)).removeAllViews();
            ((LinearLayout)this.window.findViewById(R.id.contentView)).addView(builder.view);
        }
        // When both a title resource and title text are set, the text wins because it is applied
        // second; the message follows the same order.
        if (builder.titleRes !=  0)
            setTitle(builder.titleRes);
        if (builder.title != null)
            setTitle(builder.title);
        // Changes the title view's visibility only when neither form of title was given.
        if ((builder.title == null) && (builder.titleRes ==  0))
            this.titleView.setVisibility(8);
        if (builder.messageRes !=  0)
            setMessage(builder.messageRes);
        if (builder.message != null)
            setMessage(builder.message);
        // The positive button is added first, so a negative button placed at index 1 comes after
        // it.
        if (builder.positiveButton != null)
            this.buttonLayout.addView(builder.positiveButton);
        // Because setNegativeButton always sets buttonParams together with the button, the params
        // check only matters if one of them was set some other way.
        if ((builder.buttonParams != null) && (builder.negativeButton != null))
        {
            // With a positive button present, the negative one gets a 12dp left and 9dp bottom
            // margin; when it is alone, its params stay as setNegativeButton left them.
            if (this.buttonLayout.getChildCount() > 0)
            {
                builder.buttonParams.setMargins(builder.dpToPx(12.0F),  0, 0, builder.dpToPx(9.0F));
                builder.negativeButton.setLayoutParams(builder.buttonParams);
                this.buttonLayout.addView(builder.negativeButton, 1);
            }
            else
            {
                builder.negativeButton.setLayoutParams(builder.buttonParams);
                this.buttonLayout.addView(builder.negativeButton);
            }
        }
        if (builder.backgroundRes !=  0)
            ((LinearLayout)this.window.findViewById(R.id.material_background)).setBackgroundResource(builder.backgroundRes);
        // The drawable is applied after the resource id, so it wins when both are set.
        if (builder.background != null)
            ((LinearLayout)this.window.findViewById(R.id.material_background)).setBackground(builder.background);
        if (builder.customTitle != null)
            setCustomView(builder.customTitle);
        // Always applied, so an unset cancel flag passes false.
        builder.dialog.setCanceledOnTouchOutside(builder.cancelable);
        if (builder.dismissListener != null)
            builder.dialog.setOnDismissListener(builder.dismissListener);
    }

    public void setCancelable(boolean isCanceledOnTouchOutside)
    {
        this.builder.dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    /**
     * Fills the container with match-parent params. A ListView is first resized to the full height
     * of its rows. After the container is cleared and the view added, the container holds only
     * customView, so the loop below checks just that view.
     */
    public void setCustomView(View customView)
    {
        customView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        if ((customView instanceof ListView))
            AlertDialogBuilder.setListViewHeightBasedOnChildren((ListView)customView);
        LinearLayout container = (LinearLayout)this.window.findViewById(R.id.message_content_view);
        if (container != null)
        {
            container.removeAllViews();
            container.addView(customView);
        }
        for (int k = 0; ; k++)
        {
            if (k >= container.getChildCount())
                return;
            if ((container.getChildAt(k) instanceof AutoCompleteTextView))
            {
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)container.getChildAt(k);
                autoCompleteTextView.setFocusable(true);
                autoCompleteTextView.requestFocus();
                autoCompleteTextView.setFocusableInTouchMode(true);
            }
        }
    }

    public void setMessage(int resId)
    {
        this.messageView.setText(resId);
    }

    public void setMessage(CharSequence message)
    {
        this.messageView.setText(message);
    }

    public void setTitle(int resId)
    {
        this.titleView.setText(resId);
    }

    public void setTitle(CharSequence title)
    {
        this.titleView.setText(title);
    }

    /**
     * Replaces the content container's children with contentView at full width and wrapping
     * height, and attaches a SoftInputFocusListener to it. For a ViewGroup, only direct children
     * are scanned. Each EditText requests focus, then each AutoCompleteTextView (a subclass of
     * EditText) requests focus again. The last such request wins.
     */
    public void setView(View contentView)
    {
        LinearLayout container = (LinearLayout)this.window.findViewById(R.id.contentView);
        container.removeAllViews();
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        contentView.setOnFocusChangeListener(new SoftInputFocusListener(this));
        container.addView(contentView);
        if (!(contentView instanceof ViewGroup))
            return;
        ViewGroup group = (ViewGroup)contentView;
        for (int i = 0; ; i++)
        {
            int childCount = group.getChildCount();
            if (i >= childCount)
                break;
            View child = group.getChildAt(i);
            if ((child instanceof EditText))
            {
                EditText editText = (EditText)group.getChildAt(i);
                editText.setFocusable(true);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
            }
        }
        for (int k = 0; ; k++)
        {
            if (k >= group.getChildCount())
                return;
            if ((group.getChildAt(k) instanceof AutoCompleteTextView))
            {
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)group.getChildAt(k);
                autoCompleteTextView.setFocusable(true);
                autoCompleteTextView.requestFocus();
                autoCompleteTextView.setFocusableInTouchMode(true);
            }
        }
    }

}
