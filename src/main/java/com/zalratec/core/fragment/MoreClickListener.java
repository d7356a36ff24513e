/*
 * Click listener for a MoreBaseFragment: a tap on the half-transparent view cancels any running
 * animation on the menu panel and starts the fragment's hide animation, and taps on other views
 * are ignored.
 */
package com.zalratec.core.fragment;

import android.view.View;

import com.app.core.util.ResHelper;

final class MoreClickListener
  implements View.OnClickListener
{
	final MoreBaseFragment fragment;
  
  MoreClickListener(MoreBaseFragment startAnimation) {
  	fragment = startAnimation;
  }
  
  public final void onClick(View paramView)
  {
    if (paramView.getId() == ResHelper.getViewId(fragment.getApplicationContext(), "more_option_half_transparent_view"))
    {
    	fragment.menuPanel.clearAnimation();
    	fragment.menuPanel.startAnimation(fragment.hideAnimation);
    }
  }
}
