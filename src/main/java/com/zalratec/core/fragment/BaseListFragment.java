/*
 * Shared base for the reader's list screens: it inflates one layout holding a ListView and an
 * empty-state panel, and switches between the two. onAttach fills the chapter empty-image table,
 * onCreate takes the shared BookState and ReaderConfig, and onCreateView looks up the views, so
 * showState and setListAdapter work only after onCreateView has run. Subclasses pass a state code
 * to showState, and the private helpers then show either the list or the panel, picking the
 * placeholder image by list kind and, for marks and notes, by night mode.
 */
package com.zalratec.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalratec.core.engine.db.ReaderConfig;
import com.app.core.util.ResHelper;
import com.l.reader.content.BookState;

public class BaseListFragment
  extends Fragment
{
  public BookState settings;
  private ReaderConfig readConfig;
  public ListView listView;
  public View rootView;
  protected ImageView markImage, tipImage;
  protected RelativeLayout markLayout;
  /**
   * Seven chapter empty-state drawables indexed by ReaderConfig's theme value, so that value must
   * lie in 0..6 or the lookup throws.
   */
  private int[] markResIds;
  
  /**
   * Code 0 hides the list and shows the panel with the no-mark image plus a day or night tip
   * image, and code 1 shows the list instead; any other code changes nothing. Visibility 0 is
   * VISIBLE and 8 is GONE.
   */
  private void showMarkState(int paramInt)
  {
    if (paramInt == 0)
    {
      markLayout.setVisibility(0);
      listView.setVisibility(8);
      markImage.setImageResource(ResHelper.getDrawableId(getActivity(), 
        "nomark_src"));
      tipImage.setVisibility(0);
      if (!this.readConfig.isNightMode())
      {
        tipImage.setImageResource(ResHelper.getDrawableId(getActivity(), 
          "daymark_src"));
        return;
      }
      tipImage.setImageResource(ResHelper.getDrawableId(getActivity(), 
        "nightmark_src"));
      return;
    }
    if (paramInt == 1)
    {
      markLayout.setVisibility(8);
      listView.setVisibility(0);
    }
  }
  
  /**
   * Works like showMarkState but uses the note images.
   */
  private void showNoteState(int paramInt)
  {
    if (paramInt == 0)
    {
      markLayout.setVisibility(0);
      listView.setVisibility(8);
      markImage.setImageResource(ResHelper.getDrawableId(getActivity(), 
        "nonote_src"));
      tipImage.setVisibility(0);
      if (!this.readConfig.isNightMode())
      {
        tipImage.setImageResource(ResHelper.getDrawableId(getActivity(), 
          "daynote_src"));
        return;
      }
      tipImage.setImageResource(ResHelper.getDrawableId(getActivity(), 
        "nightnote_src"));
      return;
    }
    if (paramInt == 1)
    {
      markLayout.setVisibility(8);
      listView.setVisibility(0);
    }
  }
  
  /**
   * The empty chapter state has no night-mode branch: the image comes from the theme-indexed table
   * and the tip is hidden, so theme 3 shows nochapter3.
   */
  private void showChapterState(int paramInt)
  {
    if (paramInt == 0)
    {
      markLayout.setVisibility(0);
      listView.setVisibility(8);
      markImage.setImageResource(markResIds[this.readConfig
        .getThemeConf()]);
      tipImage.setVisibility(8);
      return;
    }
    if (paramInt == 1)
    {
      markLayout.setVisibility(8);
      listView.setVisibility(0);
    }
  }
  
  // 0/1: marks empty/filled, 2/3: chapters empty/filled, 4/5: notes empty/filled
  public final void showState(int paramInt)
  {
    switch (paramInt)
    {
    // Codes outside 0..5 leave the views as they are.
    default: 
      return;
    case 0: 
      showMarkState(0);
      return;
    case 1: 
      showMarkState(1);
      return;
    case 2: 
      showChapterState(0);
      return;
    case 3: 
      showChapterState(1);
      return;
    case 4: 
      showNoteState(0);
      return;
    case 5: 
      showNoteState(1);
      return;
    }
  }
  
  public View getView()
  {
    return super.getView();
  }
  
  public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    // Built here because the resource lookups need the Activity, which getActivity returns once
    // super.onAttach has run.
    this.markResIds = new int[] {
      ResHelper.getDrawableId(getActivity(), "nochapter0"), 
      ResHelper.getDrawableId(getActivity(), "nochapter1"), 
      ResHelper.getDrawableId(getActivity(), "nochapter2"), 
      ResHelper.getDrawableId(getActivity(), "nochapter3"), 
      ResHelper.getDrawableId(getActivity(), "nochapter4"), 
      ResHelper.getDrawableId(getActivity(), "nochapter5"), 
      ResHelper.getDrawableId(getActivity(), "nochapter6") };
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Both are shared instances; readConfig must be set before any showState call that reads night
    // mode or the theme.
    this.settings = BookState.instance;
    this.readConfig = ReaderConfig.current;
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    this.rootView = paramLayoutInflater.inflate(
      ResHelper.getLayoutId(this.getActivity(), "core_base_fragment"), paramViewGroup, false);
    this.listView = ((ListView)this.rootView.findViewById(
      ResHelper.getViewId(this.getActivity(), "core_base_fragment_lv")));
    this.markImage = ((ImageView)this.rootView.findViewById(
      ResHelper.getViewId(this.getActivity(), "chapter_img_nomark")));
    this.tipImage = ((ImageView)this.rootView.findViewById(
      ResHelper.getViewId(this.getActivity(), "chapter_img_nomark_tip")));
    this.markLayout = ((RelativeLayout)this.rootView.findViewById(
      ResHelper.getViewId(this.getActivity(), "chapter_nomark_layout")));
    return this.rootView;
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
  }
  
  public void setListAdapter(BaseAdapter paramBaseAdapter)
  {
    // The adapter is set first and then notified so the list draws its current items at once;
    // listView stays null until onCreateView has run.
    this.listView.setAdapter(paramBaseAdapter);
    paramBaseAdapter.notifyDataSetChanged();
  }
}
