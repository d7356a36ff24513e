/*
 * Lists the current book's bookmarks and jumps to one when it is tapped. onViewCreated opens a
 * CoreBookDB, loads the marks for the book id and shows either the empty-mark panel or a
 * MarkListAdapter over the list. A tap reads the mark at the clicked position, moves BookState to
 * its chapter and offset, flags the jump in ReaderConfig, closes the database and finishes the
 * host Activity.
 */
package com.zalratec.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.l.core.adapter.MarkListAdapter;
import com.zalratec.core.engine.db.CoreBookDB;
import com.zalratec.core.engine.db.CoreDBMark;
import com.zalratec.core.engine.db.ReaderConfig;
import com.l.reader.content.BookState;

import java.util.List;

public class BookmarkFragment
  extends BaseListFragment
  implements AdapterView.OnItemClickListener
{
  CoreBookDB bookDB;
  private MarkListAdapter adapter;
  private ReaderConfig readConfig2;
  /**
   * The same list is handed to the adapter, so a click position indexes it directly.
   */
  private List marks;
  private BookState settings7;
  
  public final void setListAdapter(BaseAdapter paramBaseAdapter)
  {
    super.setListAdapter(paramBaseAdapter);
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.settings7 = BookState.instance;
    this.readConfig2 = ReaderConfig.current;
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    this.bookDB = null;
  }
  
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    CoreDBMark localCoreDBMark = (CoreDBMark)this.marks.get(paramInt);
    this.settings7.gotoChapter(localCoreDBMark.getChapterid());
    BookState localBookState = this.settings7;
    int i = localCoreDBMark.getParamid();
    int j = localCoreDBMark.getStartIndex();
    // True only when the mark's stored position text equals the current font size as a decimal
    // string; size 18 matches "18".
    boolean bool = localCoreDBMark.getMarkPosition().equals("" + this.readConfig2
      .getCommFontSize());
    localBookState.pageLoader.gotoPosition(i, j, bool);
    this.readConfig2.setGoToMark(true);
    this.bookDB.close();
    getActivity().finish();
  }
  
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.bookDB = new CoreBookDB(getActivity());
    this.listView.setOnItemClickListener(this);
    // A null result and an empty result both lead to the empty panel, and in that case no adapter
    // is set.
    this.marks = this.bookDB.selectAllMark(this.settings7.getBookId());
    if ((this.marks == null) || (this.marks.isEmpty()))
    {
      showState(0);
      return;
    }
    showState(1);
    this.adapter = new MarkListAdapter(getActivity());
    this.adapter.setItems(this.marks);
    super.setListAdapter(this.adapter);
  }
}
