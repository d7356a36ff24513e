package com.zalratec.core.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Same paging as ChapterPagerAdapter, plus wiring the first page back to the owning fragment.
 */
public final class MorePagerAdapter
  extends FragmentPagerAdapter
{
  Context context = null;
  //The MoreBaseFragment instance
  final MoreBaseFragment owner;
  // 页中的数据
  ArrayList tabs = null;
  
  public MorePagerAdapter(MoreBaseFragment p_owner, Context context, FragmentManager fm, ArrayList tabs)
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
    return (this.tabs != null &&  this.tabs.size() > 0) ? this.tabs.size(): 0;
  }

  /**
   * Return the fragment to use for a given page
   */
  public Fragment getItem(int position)
  {
    Fragment frag = null;
    if (this.tabs != null && position < this.tabs.size()) {
      ChapterBaseFragment.TabInfo thisTab = (ChapterBaseFragment.TabInfo)this.tabs.get(position);
      if (thisTab != null) {
        frag = thisTab.getFragment();
        // Tab 0 must hold a MoreCommFragment or null; any other fragment type fails the cast.
        if(position == 0)// 第一页的fragment，给它设置回调
        {
        	// Reassigned on every getItem(0) call, so the owner always tracks the latest
        	// first-page fragment.
        	owner.selectionListener = (MoreCommFragment) frag;
        	if(owner.selectionListener != null)
        	{
        		Log.e("tagtagtag", "moreFragment != null");
        		// Lets taps on the page-style row reach the owner.
        		owner.selectionListener.setCallback(this.owner);
        	}
        	else{
        		Log.e("tagtagtag", "moreFragment == null");
        	}
        }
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
    // Needs a valid index and a non-null tab; the checks in getItem are not repeated here.
    ChapterBaseFragment.TabInfo dst = (ChapterBaseFragment.TabInfo)this.tabs.get(position);
    Fragment result = (Fragment)super.instantiateItem(container, position);
    dst.fragment = result;
    return result;
  }
}
