/*
 * Animation listener that sets the given MoreBaseFragment's overlay to GONE (8) when an animation
 * ends; start and repeat events do nothing.
 */
package com.zalratec.core.fragment;

import android.view.animation.Animation;

final class HideAnimationListener
  implements Animation.AnimationListener
{
	final MoreBaseFragment fragment;
  
  HideAnimationListener(MoreBaseFragment paramMoreBaseFragment)
  {
    fragment = paramMoreBaseFragment;
  }
  
  public final void onAnimationEnd(Animation paramAnimation)
  {
	  fragment.overlay.setVisibility(8);
  }
  
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  public final void onAnimationStart(Animation paramAnimation) {}
}
