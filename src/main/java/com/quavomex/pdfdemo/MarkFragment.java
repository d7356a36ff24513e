/*
 * Bookmark list screen. It reads bookmarks from the MarkData singleton, shows them through a
 * MarkAdapter, and on a tap hands the bookmark's page back to the activity as its result code and
 * finishes it. With no bookmarks it uses state 0, which shows the empty hint instead of the list.
 */
package com.quavomex.pdfdemo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavomex.pdfdemo.view.Bookmark;
import com.quavomex.pdfdemo.view.MarkData;

public class MarkFragment extends BaseListFragment implements AdapterView.OnItemClickListener
{
    private MarkAdapter adapter;

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onItemClick( final AdapterView adapterview,  final View view, final int position, final long id)
    {
        // Indexes the same singleton list the adapter was built from, so positions line up with
        // the rows shown.
        getActivity().setResult(((Bookmark) MarkData.getInstance().marks.get(position)).getPage());
        getActivity().finish();
    }

    @Override
    public void onViewCreated( final View view,  final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (MarkData.getInstance().marks != null && MarkData.getInstance().marks.size() > 0)
        {
            setContentState(1);
            adapter = new MarkAdapter(getActivity(), MarkData.getInstance().marks);
            listView.setAdapter(adapter);
        }
        else
        {
            setContentState(0);
        }
        listView.setOnItemClickListener(this);
    }
}
