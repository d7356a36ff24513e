package com.zalratec.core.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over a list of ChapterBaseFragment.TabInfo entries, one page per entry.
 */
public final class ChapterPagerAdapter
  extends FragmentPagerAdapter
{
  Context context = null;
  //The ChapterBaseFragment instance
  final ChapterBaseFragment owner;
  // 页中的数据
  ArrayList tabs = null;
  
  public ChapterPagerAdapter(ChapterBaseFragment p_owner, Context context, FragmentManager fm, ArrayList tabs)
  {
    super(fm);
    this.owner = p_owner;
    this.tabs = tabs;
    this.context = context;
  }

  /**
   * Return the number of tabs
   */
  public int getCount() 
  {
    // A null list and an empty list both give zero pages.
    return (this.tabs != null &&  this.tabs.size() > 0) ? this.tabs.size(): 0;
  }

  /**
   * Return the fragment to use for a given page
   */
  public Fragment getItem(int position)
  {
    Fragment frag = null;
    // Out-of-range positions and null entries return a null fragment instead of throwing.
    if (this.tabs != null && position < this.tabs.size()) {
         ChapterBaseFragment.TabInfo thisTab = (ChapterBaseFragment.TabInfo)this.tabs.get(position);
      if (thisTab != null) {
        frag = thisTab.getFragment();
      }
    }
    return frag;
  }

  /**
   * This makes the pager not reuse previous views.
   */
  public int getItemPosition(Object object)
  {
    return POSITION_NONE;
  }

  /**
   * Instantiate a fragment.  This overrides the super method to
   * associate the fragment with its tab position.
   */
  public Object instantiateItem(ViewGroup container, int position)
  {
    // Unlike getItem there is no bounds or null check, so position must index a non-null tab.
    ChapterBaseFragment.TabInfo dst = (ChapterBaseFragment.TabInfo)this.tabs.get(position);
    Fragment result = (Fragment)super.instantiateItem(container, position);
    // Stores the instance the superclass returned, so the tab points at the fragment actually
    // attached.
    dst.fragment = result;
    return result;
  }
}
