/*
 * Maps animation time t to 1 − (1 − t)^(2 × tension); with tension 0.8, t = 0.5 gives about 0.67.
 */
package com.app.core.view;

import android.view.animation.Interpolator;

public final class PageTurnInterpolator
  implements Interpolator
{

  private float tension = 0.8f;

  @Override
  public final float getInterpolation(float t)
  {
    if (tension == 1)
      return 1.0f - (1.0f - t) * (1.0f - t);
    else
      return (float) (1.0 - Math.pow(1.0f - t, 2.0f * tension));// Exponential
  }
}
