/*
 * Inflates the first guide layout without attaching it to the container, and passes the new view
 * and the saved state to initViews before returning it.
 */
package com.belvatix.xd.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvatix.xd.R;

public class FirstGuideFrag extends Fragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment when the activity
     * is restored.
     */
    public FirstGuideFrag() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_guide_layout, container,
                false);
        initViews(view, savedInstanceState);
        return view;
    }

    private void initViews(View view, Bundle savedInstanceState) {
    }

}
