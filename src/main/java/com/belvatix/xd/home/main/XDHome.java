/*
 * Main activity holding a three-page pager that opens on the middle page, plus a shelf edit mode.
 * onCreate sets the layout, injects the annotated views and fills fragments, which
 * HomePagerAdapter reads as its pages. enterEditMode passes true to the pager's setViewTouchMode,
 * shows the delete hint and starts a toolbar action mode with a selected-count view. exitEditMode
 * reverses these steps and tells currentFrag that editing ended. The page listener is only
 * attached between onResume and onPause. A back press either returns to the middle page or needs a
 * second press within two seconds to exit.
 */
package com.belvatix.xd.home.main;

import com.belvatix.xd.R;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatix.xd.comm.widget.XDViewPagerCompat;
import com.belvatix.xd.coredata.control.Selectable;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class XDHome extends AppCompatActivity implements View.OnClickListener {
    @ViewInject(R.id._home_home_toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id._home_home_viewpager)
    private XDViewPagerCompat viewPager;

    @ViewInject(R.id.home_main_bottom_tip0)
    ImageView menuIcon;

    @ViewInject(R.id.home_bookshelf_delete_tv)
    private TextView editHint;

    private _BookFrag bookFrag;
    private _LeftFrag leftFrag;
    private _MainFrag mainFrag;
    private FragmentManager fragmentManager;
    private HomePagerAdapter pagerAdapter;

    /**
     * Receives the delete click and the edit-end call. It starts out as bookFrag.
     */
    ShelfActionCallback currentFrag;
    ActionMode editActionMode;
    private TextView selectedCountView;
    private LayoutInflater inflater;
    /**
     * List order is pager position: 0 is leftFrag, 1 is mainFrag, 2 is bookFrag. HomePagerAdapter
     * reads this raw list directly.
     */
    ArrayList fragments = new ArrayList();
    /**
     * Starting at 0 means the first back press always shows the toast, because the current time
     * minus 0 is far above 2000 ms.
     */
    private long lastBackPressTime = 0;

    /**
     * Compared with 1 in onBackPressed. It starts at 1 to match the setCurrentItem(1) call in
     * onCreate.
     */
    int currentPage = 1;
    int pageIndex = 0;

    @ViewInject(R.id.home_main_bottom_tip1)
    ImageView homeIcon;
    @ViewInject(R.id.home_main_bottom_tip2)
    ImageView searchIcon;
    /**
     * A single callback bound to this activity, reused each time enterEditMode starts an action
     * mode.
     */
    private ActionMode.Callback editCallback = new ActionModeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // Injection resolves the annotated ids in the layout, so it must come after
        // setContentView. If it ran first, the view fields would stay null.
        ViewUtils.inject(this);
        if (toolbar != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle("");
            toolbar.setLogo(R.drawable.documents_img);
            setSupportActionBar(toolbar);
        }

        editHint.setVisibility(View.GONE);

        bookFrag = new _BookFrag();
        leftFrag = new _LeftFrag();
        mainFrag = new _MainFrag();

        fragments.add(leftFrag);
        fragments.add(mainFrag);
        fragments.add(bookFrag);

        currentFrag = bookFrag;

        // initialize and attach adapter to pager
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new HomePagerAdapter(this, fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // Opens on page 1, mainFrag, so the left and book pages are one swipe away on each side.
        viewPager.setCurrentItem(1);
        currentPage = 1;
    }

    /**
     * Added in onResume and removed in onPause, so page changes are only handled while the
     * activity is in the foreground.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * Each step is null-checked, so this can run even if enterEditMode never started an action
     * mode. The order is: unlock the pager, hide the hint, notify currentFrag, and finish the
     * action mode last.
     */
    public void exitEditMode() {
        if (viewPager != null) {
            viewPager.setViewTouchMode(false);
        }

        if (editHint != null) {
            editHint.setVisibility(View.GONE);
        }

        if (currentFrag != null) {
            currentFrag.onEditEnd();
        }

        if (editActionMode != null) {
            editActionMode.finish();
        }
    }

    /**
     * Fills the selected_count format string with the count as text; for example, 3 is substituted
     * as "3". Does nothing until enterEditMode has inflated the count view.
     */
    public void setSelectedCount(int count) {
        if (selectedCountView != null) {
            selectedCountView.setText(String.format(
                    getString(R.string.selected_count),
                    count + ""
            ));
        }
    }

    @SuppressLint("InflateParams")
    public void enterEditMode() {
        if (viewPager != null) {
            viewPager.setViewTouchMode(true);
        }

        if (editHint != null) {
            editHint.setVisibility(View.VISIBLE);
        }

        if (toolbar != null) {
            editActionMode = toolbar.startActionMode(editCallback);
            inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.action_mode_selected_view, null);
            selectedCountView = (TextView) v.findViewById(R.id.action_mode_selected_num_tv);
            editActionMode.setCustomView(v);
            setSelectedCount(0);
        }
    }

    @Override
    public void onBackPressed() {
        // On a side page, back first returns to page 1 unless that page reports a selection,
        // which isSelected ends instead.
        if (currentPage != 1) {
            // Example: on page 0, getItem returns leftFrag. If it is Selectable and nothing is
            // selected, the pager jumps to page 1. Either way the method returns, so no exit toast
            // appears. Fragments that are not Selectable fall through to the double-press check.
            Fragment fragment = pagerAdapter.getItem(currentPage);
            if (fragment != null && fragment instanceof Selectable) {
                if (!((Selectable) fragment).isSelected()) {
                    viewPager.setCurrentItem(1);
                }
                return;
            }
        }

        // Example: a press at 10000 ms shows the toast and stores 10000. A second press at 11500
        // ms is only 1500 ms later, so super.onBackPressed runs and the activity closes.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.home_bookshelf_delete_tv)
    @Override
    public void onClick(View v) {
        if (currentFrag != null) {
            currentFrag.onDeleteSelected();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Returning true consumes the menu key, so super.onKeyDown never sees it.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause, mirroring the add in onResume, so the same listener is
        // never registered twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        com.d.a.b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        viewPager.addOnPageChangeListener(pageChangeListener);
        com.d.a.b_2.b(this);
        super.onResume();
    }
}
