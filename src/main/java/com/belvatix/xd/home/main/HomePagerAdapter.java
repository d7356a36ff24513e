/*
 * Feeds the main ViewPager with the fragments held in XDHome.fragments, read by index.
 */
package com.belvatix.xd.home.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

class HomePagerAdapter extends FragmentPagerAdapter 
{

	final XDHome home;
		
	public HomePagerAdapter(XDHome xdhome, FragmentManager manager)
	{
		super(manager);
		home = xdhome;
	}

	@Override
	public int getCount()
	{
		// A null or empty fragment list yields zero pages instead of an exception.
		if (home.fragments != null && home.fragments.size() > 0)
		{
			return home.fragments.size();
		} else
		{
			return 0;
		}
	}

	@Override
	public Fragment getItem(int i)
	{
		return (Fragment) home.fragments.get(i);
	}

	@Override
	public int getItemPosition(Object obj)
	{
		// -2 is PagerAdapter.POSITION_NONE, so every page is treated as changed and rebuilt after
		// notifyDataSetChanged.
		return -2;
	}
}
