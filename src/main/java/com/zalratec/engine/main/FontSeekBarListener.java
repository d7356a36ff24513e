/*
 * Seek bar listener bound to a MoreOptions screen; all three callbacks have empty bodies, so
 * moving the bar changes nothing through this class.
 */
package com.zalratec.engine.main;

import android.widget.SeekBar;

final class FontSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MoreOptions fonts;

    FontSeekBarListener(MoreOptions fonts) {
        this.fonts = fonts;
    }
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {

  }
}
