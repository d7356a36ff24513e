/*
 * Inflates the second guide page layout without attaching it to the container, then passes the
 * view and saved state to an empty initContent hook before returning it.
 */
package com.belvatix.xd.fragment;

import com.belvatix.xd.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SecondGuideFrag extends Fragment
{
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.second_guide_layout, paramViewGroup, false);
    initContent(localView, paramBundle);
    return localView;
  }
  
  private void initContent(View paramView, Bundle paramBundle) {}
}
