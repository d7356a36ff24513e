/*
 * Base fragment for the chapter and bookmark lists. onCreateView inflates a shared layout and
 * resolves the list, an empty-hint image and the empty-hint container by resource name, and
 * setContentState switches which of the list and hint container are visible. Subclasses call
 * setContentState from onViewCreated, after the views exist, because the view fields are null
 * before onCreateView runs. The other lifecycle overrides only delegate to Fragment.
 */
package com.quavomex.pdfdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavomex.pdfdemo.util.ResourceIds;

public class BaseListFragment extends Fragment
{
    public ListView listView;
    protected ImageView noMarkImage;
    protected RelativeLayout noMarkLayout;

    public View rootView;

    /**
     * Toggles between the empty hint and the list: 0 shows the hint and removes the list, 1 does
     * the reverse, and any other value changes nothing.
     */
    private void applyEmptyState( final int state)
    {
        if (state == 0)
        {
            noMarkLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else if (state == 1)
        {
            noMarkLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Never shows the empty hint: 0 hides both views, leaving a blank area, and 1 shows only the
     * list.
     */
    private void applyHiddenState( final int state)
    {
        if (state == 0)
        {
            noMarkLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        else if (state == 1)
        {
            noMarkLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    // 0: empty hint, 1: list, 2: nothing shown, 3: list
    public final void setContentState( final int state)
    {

        // Values outside 0 to 3 match no case and change nothing, so the previous visibility
        // stays.
        switch (state)
        {
        case 0:
            applyEmptyState(0);
            break;
        case 1:
            applyEmptyState(1);
            break;
        case 2:
            applyHiddenState(0);
            break;
        case 3:
            applyHiddenState(1);
            break;
        }
    }

    @Override
    public View getView()
    {
        return super.getView();
    }

    @Override
    public void onAttach( final Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate( final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( final LayoutInflater inflater,  final ViewGroup container,  final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Each name is resolved through getIdentifier, which yields 0 when the
        // package has no resource of that name.
        rootView = inflater.inflate(ResourceIds.getLayoutId(getActivity(), "pdf_core_base_fragment"), container, false);

        listView = (ListView) rootView.findViewById(ResourceIds.getViewId(getActivity(), "pdf_core_base_fragment_lv"));
        noMarkImage = (ImageView) rootView.findViewById(ResourceIds.getViewId(getActivity(), "pdf_chapter_img_nomark"));
        noMarkLayout = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(getActivity(), "pdf_chapter_nomark_layout"));

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onViewCreated( final View view,  final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
}
