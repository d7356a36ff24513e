/*
 * Collects dialog settings in package-visible fields (title, message, content view, custom title,
 * buttons, cancel flag and dismiss listener) until the first show() call. That call hands the
 * builder to a DialogController, which creates the AlertDialog and copies each stored value into
 * it. After that, setCancelable, setCustomTitle, setMessage, setTitle and setView also forward
 * their value to the controller, so the change reaches the live dialog. The button setters and
 * setOnDismissListener only store their value. The dialog field is filled by the controller, so
 * dismiss() depends on show() having run first.
 */
package com.belvatix.xd.comm.widget;

import com.belvatix.xd.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AlertDialogBuilder
{
    Button positiveButton;
    boolean cancelable;
    Button negativeButton;
    DialogInterface.OnDismissListener dismissListener;
    CharSequence title;
    CharSequence message;
    /**
     * Null until the first show(), when the DialogController constructor creates the dialog and
     * assigns it here.
     */
    AlertDialog dialog;
    View view;
    Drawable background;
    /**
     * Zero means unset; the controller applies this and titleRes and messageRes only when they are
     * non-zero.
     */
    int backgroundRes;
    View customTitle;
    private DialogController controller;
    int titleRes;
    int messageRes;
    /**
     * Shared with DialogController, which adds margins to these params when it places the negative
     * button next to the positive one.
     */
    LinearLayout.LayoutParams buttonParams;
    Context context;
    /**
     * Set by the first show(), so that call is the only one that creates a controller.
     */
    private boolean shown = false;

    public AlertDialogBuilder(Context context)
    {
        this.context = context;
    }

    /**
     * Adds 0.5 before the int cast so that the result rounds instead of truncating: density 1.5
     * and 9dp give 13.5 + 0.5 = 14.
     */
    int dpToPx(float dp)
    {
        float density = this.context.getResources().getDisplayMetrics().density;
        return (int)(0.5F + density * dp);
    }

    /**
     * Measures every adapter row, then sets the list height to their sum plus one divider per gap,
     * so the list is as tall as all its rows. For example, three 40px rows with 2px dividers give
     * 120 + 2 * 2 = 124. A null adapter leaves the list unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;
        int totalHeight = 0;
        for (int j = 0; j < adapter.getCount(); j++)
        {
            View itemView = adapter.getView(j, null, listView);
            itemView.measure(0, 0);
            totalHeight += itemView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // The number of gaps is one less than the number of rows; with zero items the result is
        // minus one divider height.
        layoutParams.height = (totalHeight + listView.getDividerHeight() * (-1 + adapter.getCount()));
        listView.setLayoutParams(layoutParams);
    }

    private static boolean isLollipopOrLater()
    {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Controls whether a touch outside the dialog cancels it; the value goes to the controller as
     * well once the dialog exists.
     */
    public AlertDialogBuilder setCancelable(boolean isCanceledOnTouchOutside)
    {
        this.cancelable = isCanceledOnTouchOutside;
        if (this.controller != null)
            this.controller.setCancelable(this.cancelable);
        return this;
    }

    public AlertDialogBuilder setCustomTitle(View customView)
    {
        this.customTitle = customView;
        if (this.controller != null)
            this.controller.setCustomView(this.customTitle);
        return this;
    }

    /**
     * Needs show() to have been called at least once, because dialog is null until then.
     */
    public void dismiss()
    {
        this.dialog.dismiss();
    }

    public AlertDialogBuilder setMessage(CharSequence message)
    {
        this.message = message;
        if (this.controller != null)
            this.controller.setMessage(this.message);
        return this;
    }

    /**
     * The layout params are kept in buttonParams rather than a local, because the controller later
     * sets margins on that same object.
     */
    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener)
    {
        this.negativeButton = new Button(this.context);
        this.buttonParams = new LinearLayout.LayoutParams(-2, -2);
        this.negativeButton.setLayoutParams(this.buttonParams);
        this.negativeButton.setBackgroundResource(R.drawable.button);
        this.negativeButton.setText(text);
        this.negativeButton.setTextColor(Color.argb(222, 0, 0, 0));
        this.negativeButton.setTextSize(14.0F);
        this.negativeButton.setGravity(17);
        this.negativeButton.setOnClickListener(listener);
        // On API 21 and later, the drawable set above is replaced by the given resource id.
        if (isLollipopOrLater())
            this.negativeButton.setBackgroundResource(17170445);
        return this;
    }

    /**
     * Stored only; the controller applies it while building the dialog, so it must be set before
     * the first show() to take effect.
     */
    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener)
    {
        this.dismissListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener)
    {
        this.positiveButton = new Button(this.context);
        // These params are replaced below by marginParams, which carry the margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        this.positiveButton.setLayoutParams(layoutParams);
        this.positiveButton.setBackgroundResource(R.drawable.button);
        this.positiveButton.setTextColor(Color.argb(255, 35, 159, 242));
        this.positiveButton.setText(text);
        this.positiveButton.setGravity(17);
        this.positiveButton.setTextSize(14.0F);
        LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(-2, -2);
        // Margins in pixels: 2dp on the left, 12dp on the right and 9dp at the bottom, with no top
        // margin.
        marginParams.setMargins(dpToPx(2.0F), 0, dpToPx(12.0F), dpToPx(9.0F));
        this.positiveButton.setLayoutParams(marginParams);
        this.positiveButton.setOnClickListener(listener);
        if (isLollipopOrLater())
            this.positiveButton.setBackgroundResource(17170445);
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title)
    {
        this.title = title;
        if (this.controller != null)
            this.controller.setTitle(this.title);
        return this;
    }

    public AlertDialogBuilder setView(View view)
    {
        this.view = view;
        if (this.controller != null)
            this.controller.setView(this.view);
        return this;
    }

    /**
     * Values set before the first call are copied in by the controller. The controller's
     * constructor already shows the dialog, which is why the first branch returns without calling
     * dialog.show().
     */
    public void show()
    {
        // the first call builds and shows the dialog, later calls only show it again
        if (!this.shown)
        {
            this.controller = new DialogController(this);
            this.shown = true;
            return;
        }
        this.dialog.show();
    }
}
