/*
 * Options screen with three tabs that reads the current reader configuration when created. It
 * closes itself when its back view is tapped, or when a sub-screen returns data reporting a font
 * change (request 0) or a style change (request 1). Its destroy step sets result code 0 with no
 * data.
 */
package com.zalratec.engine.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalratec.core.engine.db.ReaderConfig;
import com.zalratec.core.fragment.ChapterBaseFragment.TabInfo;
import com.zalratec.core.fragment.DisplaySettingsFragment;
import com.zalratec.core.fragment.FontSettingsFragment;
import com.zalratec.core.fragment.MoreCommFragment;
import com.zalratec.core.fragment.MoreBaseFragment;
import com.app.core.util.ResHelper;

import java.util.List;

public class MoreOptions extends MoreBaseFragment implements android.view.View.OnClickListener {
  @Override
  protected final int getDefaultTab(List list) {
    list.add(new TabInfo(0, "常规", MoreCommFragment.class));
    list.add(new TabInfo(1, "版式", DisplaySettingsFragment.class));
    list.add(new TabInfo(2, "字体", FontSettingsFragment.class));
    return 0;
  }

  protected void onActivityResult(int i, int i2, Intent intent) {
    // A null intent skips even the superclass handling, so a sub-screen that returns no data never
    // closes this one.
    if (intent != null) {
      super.onActivityResult(i, i2, intent);
      switch (i) {
          case 0:
              if (intent.getBooleanExtra("font_change", false)) {
                  finish();
                  return;
              }
              return;
          case 1:
              if (intent.getBooleanExtra("style_change", false)) {
                  finish();
                  return;
              }
              return;
          default:
              return;
      }
    }
  }

  public void onClick(View view) {
    super.onClick(view);
    if (view.getId() == ResHelper.getViewId(getApplicationContext(), "more_options_back")) {
      finish();
    }
  }

  protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
    this.dataStore = ReaderConfig.current;
    this.currentIndex = this.dataStore.getTurnPageStyle();
  }

  protected void onDestroy() {
      super.onDestroy();
    setResult(0, null);
  }

  ReaderConfig dataStore;
  int currentIndex = -1;
}
