/*
 * Settings page of on/off toggles plus a page-turn style row, backed by the shared ReaderConfig.
 * onAttach resolves the view ids into parallel arrays; onCreateView finds the views, wires each
 * toggle icon and its row to this listener and paints every icon from the current setting; onClick
 * then flips a setting and repaints its icon. A tap on the page-turn row is only forwarded to the
 * registered MoreCommCallback, which can later update the shown style name through setPageName.
 */
package com.zalratec.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;

public class MoreCommFragment
  extends Fragment
  implements View.OnClickListener
{
  private MoreCommCallback listener;
  /**
   * Index k names the check icon of setting k, and the same k indexes layoutIds, checkImages and
   * layouts, so a toggle responds to a tap on either its icon or its row.
   */
  private int[] checkIds;
  private ImageView[] checkImages;
  /**
   * Row ids follow the order of checkIds, not the number in their names: index 0, the battery
   * toggle, uses more_comm_layout5.
   */
  private int[] layoutIds;
  private RelativeLayout[] layouts;
  private TextView pageNameText;
  /**
   * Names for page-turn styles 0..4, in the same order as styleIds.
   */
  private String[] pageNames = { "默认翻页", "滑动翻页", "仿真翻页", "滑动折叠", "覆盖折叠" };
  private RelativeLayout pageLayout;//可以选择翻页方式的布局
  private ReaderConfig settings;
  private int[] styleIds;
  private View rootView;

  /**
   * The index must be 0..4, and pageNameText exists only after onCreateView.
   */
  public final void setPageName(int paramInt) {
    this.pageNameText.setText(this.pageNames[paramInt]);
  }

  /**
   * May stay null, in which case taps on the page-turn row do nothing.
   */
  public final void setCallback(MoreCommCallback callback) {
    listener = callback;
  }

  public View getView()
  {
    return super.getView();
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
  }

  public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    // Resolved by name once the fragment has its Activity; onCreateView and onClick read these
    // arrays, so they must be built first.
    checkIds = new int[] {
      ResHelper.getViewId(getActivity(), "img_show_battery"), 
      ResHelper.getViewId(getActivity(), "img_show_pagenum"), 
      ResHelper.getViewId(getActivity(), "img_auto_chapter"), 
      ResHelper.getViewId(getActivity(), "img_continue_read"), 
      ResHelper.getViewId(getActivity(), "img_show_progress"), 
      ResHelper.getViewId(getActivity(), "img_show_time"), 
      ResHelper.getViewId(getActivity(), "img_show_title"), 
      ResHelper.getViewId(getActivity(), "img_volicekey_page") };
    layoutIds = new int[] {
      ResHelper.getViewId(getActivity(), "more_comm_layout5"), 
      ResHelper.getViewId(getActivity(), "more_comm_layout6"), 
      ResHelper.getViewId(getActivity(), "more_comm_layout1"), 
      ResHelper.getViewId(getActivity(), "more_comm_layout0"), 
      ResHelper.getViewId(getActivity(), "more_comm_layout3"), 
      ResHelper.getViewId(getActivity(), "more_comm_layout4"), 
      ResHelper.getViewId(getActivity(), "more_comm_layout2"), 
      ResHelper.getViewId(getActivity(), "more_comm_layout7") };
    // Five style row ids, used only to find which name matches the configured turn style; no
    // listener is set on them.
    styleIds = new int[] {
      ResHelper.getViewId(getActivity(), "more_comm_default_style"), 
      ResHelper.getViewId(getActivity(), "more_comm_cover_style"), 
      ResHelper.getViewId(getActivity(), "more_comm_3d_style"), 
      ResHelper.getViewId(getActivity(), "more_comm_slide_fold_style"), 
      ResHelper.getViewId(getActivity(), "more_comm_cover_fold_style") };
    // Sized from the id arrays and filled in onCreateView; both lengths are 8, which onCreateView
    // relies on when it indexes layouts with checkIds.length.
    layouts = new RelativeLayout[layoutIds.length];
    checkImages = new ImageView[checkIds.length];
  }

  public void onClick(View paramView)
  {
    // Each toggle branch matches its icon or its row, flips one ReaderConfig flag and returns. The
    // icon shows the new state, more_check_pressed when on and more_check_normal when off; for
    // example, with the battery shown, a tap sets the normal image and calls
    // setBatteryShow(false).
    int i = paramView.getId();

    if ((i == checkIds[0]) || (i == layoutIds[0]))
    		//电量显示与否的更改
    {
      if (this.settings.isBatteryShow()) {//电量显示与否
        this.checkImages[0].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
        this.settings.setBatteryShow(false);
        return;
      }
      this.checkImages[0].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
      this.settings.setBatteryShow(true);
      return;
    }//页数显示与否的更改
    if ((i == checkIds[1]) || (i == layoutIds[1]))
    {
      if (this.settings.isPageNumShow()) {
        this.checkImages[1].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
        this.settings.setPageNumShow(false);
        return;
      }
      this.checkImages[1].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
      this.settings.setPageNumShow(true);
      return;
    }
    if ((i == checkIds[2]) || (i == layoutIds[2]))
    {
      if (this.settings.isChapterAi()) {
        this.checkImages[2].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
        this.settings.setChapterAi(false);
        return;
      }
      this.checkImages[2].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
      this.settings.setChapterAi(true);
      return;
    }
    if ((i == checkIds[3]) || (i == layoutIds[3]))
    {
      if (this.settings.isReadContinue()) {
        this.checkImages[3].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
        this.settings.setReadContinue(false);
        return;
      }
      this.checkImages[3].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
      this.settings.setReadContinue(true);
      return;
    }
    if ((i == checkIds[4]) || (i == layoutIds[4]))
    {
      if (this.settings.isProgressShow()) {
        this.checkImages[4].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
        this.settings.setProgressShow(false);
        return;
      }
      this.checkImages[4].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
      this.settings.setProgressShow(true);
      return;
    }
    if ((i == checkIds[5]) || (i == layoutIds[5]))
    {
      if (this.settings.isTimeShow()) {
        this.checkImages[5].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
        this.settings.setTimeShow(false);
        return;
      }
      this.checkImages[5].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
      this.settings.setTimeShow(true);
      return;
    }
    if ((i == checkIds[6]) || (i == layoutIds[6]))
    {
      if (this.settings.isTitleShow()) {
        this.checkImages[6].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
        this.settings.setTitleShow(false);
        return;
      }
      this.checkImages[6].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
      this.settings.setTitleShow(true);
      return;
    }
    // The row id is looked up by name here; the tap only goes to the callback and changes no
    // setting.
    if (i == ResHelper.getViewId(getActivity(), "more_comm_page_layout"))
    {
      if (this.listener != null)
        this.listener.onPageClick();
      return;
    }
    if ((i == checkIds[7]) || (i == layoutIds[7]))
    {
      if (this.settings.isVolumeKeyPage()) {
        this.checkImages[7].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
        this.settings.setVolumeKeyPage(false);
        return;
      }
      this.checkImages[7].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
      this.settings.setVolumeKeyPage(true);
    }
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(
      ResHelper.getLayoutId(getActivity(), "more_comm_layout"), paramViewGroup, false);
    // settings is first assigned here, so click handling depends on this view having been created.
    this.settings = ReaderConfig.current;
    this.pageNameText = ((TextView)this.rootView.findViewById(ResHelper.getViewId(getActivity(), "more_comm_page_name_tv")));
    this.pageLayout = ((RelativeLayout)this.rootView.findViewById(ResHelper.getViewId(getActivity(), "more_comm_page_layout")));
    this.pageLayout.setOnClickListener(this);
    // Registers this fragment on each icon and each row; because layouts is indexed with
    // checkIds.length, the two id arrays must stay the same length.
    for (int i = 0; i < this.checkIds.length; i++)
    {
      this.checkImages[i] = ((ImageView)this.rootView.findViewById(this.checkIds[i]));
      this.checkImages[i].setOnClickListener(this);
      this.layouts[i] = ((RelativeLayout)this.rootView.findViewById(this.layoutIds[i]));
      this.layouts[i].setOnClickListener(this);
    }
    // Shows the name whose style id equals the id of the configured turn style; with distinct ids
    // this is name i for style i, so style 2 shows pageNames[2]. The configured style must be
    // 0..4.
    for (int i = 0; i < this.styleIds.length; i++)
    {
      if (styleIds[i] == styleIds[this.settings.getTurnPageStyle()])
        this.pageNameText.setText(this.pageNames[i]);
    }
    // The initial icons use the same mapping as onClick, pressed for an enabled setting and normal
    // otherwise, one block for each index 0..7.
    if (this.settings.isBatteryShow()) {
      this.checkImages[0].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
    }
    else {
      this.checkImages[0].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
    }
    if (this.settings.isPageNumShow()) {
      this.checkImages[1].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
    }
    else {
      this.checkImages[1].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
    }
    if (this.settings.isChapterAi()) {
      this.checkImages[2].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
    }
    else {
      this.checkImages[2].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
    }
    if (this.settings.isReadContinue()) {
      this.checkImages[3].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
    }
    else {
      this.checkImages[3].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
    }
    if (this.settings.isProgressShow()) {
      this.checkImages[4].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
    }
    else {
      this.checkImages[4].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
    }
    if (this.settings.isTimeShow()) {
      this.checkImages[5].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
    }
    else {
      this.checkImages[5].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
    }
    if (this.settings.isTitleShow()) {
      this.checkImages[6].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
    }
    else {
      this.checkImages[6].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));  
    }
    if (this.settings.isVolumeKeyPage()) {
      this.checkImages[7].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_pressed"));
    }
    else {
      this.checkImages[7].setImageResource(ResHelper.getDrawableId(getActivity(), "more_check_normal"));
    }
    return this.rootView;
  }

  public void onDestroy()
  {
    super.onDestroy();
  }

  public void onPause()
  {
    super.onPause();
  }
}
