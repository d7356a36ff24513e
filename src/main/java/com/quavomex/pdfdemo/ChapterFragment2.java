/*
 * Chapter list screen. It takes its chapters from the ChapterData singleton, shows them through a
 * ChapterAdapter, and on a tap returns the chapter's page to the hosting activity and finishes it.
 * When there are no chapters it uses state 2, which hides both the list and the empty hint.
 */
package com.quavomex.pdfdemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavomex.pdfdemo.view.ChapterData;
import com.quavomex.pdfdemo.view.ChapterItem;

public class ChapterFragment2 extends BaseListFragment implements AdapterView.OnItemClickListener
{
    private ChapterAdapter adapter;
    private ChapterItem[] chapters;

    @Override
    public void onAttach( final Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate( final Bundle bundle)
    {
        super.onCreate(bundle);
        // Cached once per creation. onViewCreated checks the singleton directly, and the tap
        // handler indexes this cached array.
        chapters = ChapterData.getInstance().chapters;
    }

    @Override
    public View onCreateView( final LayoutInflater layoutinflater,  final ViewGroup viewgroup,  final Bundle bundle)
    {
        return super.onCreateView(layoutinflater, viewgroup, bundle);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onItemClick( final AdapterView adapterview,  final View view, final int position, final long id)
    {
        ChapterData.getInstance().selectedIndex = position;
        // setResult(int) sets the activity's result code, so the 0-based page index travels back
        // as the result code, not as Intent data.
        getActivity().setResult(chapters[position].pageIndex);
        getActivity().finish();
    }

    @Override
    public void onViewCreated( final View view,  final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (ChapterData.getInstance().chapters != null && ChapterData.getInstance().chapters.length > 0)
        {
            setContentState(3);
            adapter = new ChapterAdapter(getActivity(), chapters);
            listView.setAdapter(adapter);
        }
        else
        {
            setContentState(2);
        }
        // The listener is attached even when the list is hidden and has no adapter.
        listView.setOnItemClickListener(this);
    }
}
