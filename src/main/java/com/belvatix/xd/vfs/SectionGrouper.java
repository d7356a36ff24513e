/*
 * Splits a list of FileBaseInfo items into titled sections for list or grid display. group sorts
 * the shared items list through the FileSorter, then buckets the items into a map keyed by section
 * title according to the GroupMode. It orders the map entries with a mode-specific comparator,
 * refills items in section order and returns one XDGroupSectionItem header per section. The
 * caller's list is rewritten in place, and the sorter keeps the order and direction last set.
 */
package com.belvatix.xd.vfs;

import android.util.Log;

import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.ViewMode;
import com.belvatix.xd.coredata.XDGroupSectionItem;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SectionGrouper
{
  private FileSorter sorter = null;
  private List items = null;
  private ViewMode viewMode;
  private int columnCount = 3;
  /**
   * Cells per row: 1 in LIST mode, columnCount (3) in any other mode; it drives the padding of
   * section lengths.
   */
  private final int span;
  
  public SectionGrouper(FileSorter fileSorter, List paramList, ViewMode viewMode)
  {
    this.sorter = fileSorter;
    this.items = paramList;
	this.viewMode = viewMode;
	if (viewMode == ViewMode.LIST) {
		this.span = 1;
	} else {
		this.span = columnCount;
	}
  }
  
  /**
   * Sets the sorter's order, which stays set after group returns, and sorts items in place with
   * the resulting comparator.
   */
  private void applySort(SortOrder enumOrder)
  {
    sorter.setSortOrder(enumOrder);
    Comparator localObject1 = sorter.getComparator();
    Collections.sort(this.items, (Comparator)localObject1);
  }
  
  public synchronized List group(GroupMode groupMode, boolean asc)
  {  
    List groupedFiles = null;
    
    // Null or empty input returns an immutable empty list and leaves items and the sorter
    // untouched.
    if ((items == null) || (items.size() <= 0))
    {
      groupedFiles = Collections.emptyList();
      return groupedFiles;
    }
    
    Map map = new HashMap();
    
    // The direction applies to the within-section sort done by applySort; GroupByWhereForm does no
    // such sort.
    sorter.setAscending(asc);
    
    List entries = null;
    
    switch (groupMode) {
    
    case GroupByName: 
    {
      applySort(SortOrder.SortByName);
      
      Iterator iter = items.iterator();
      String str1 = null;
      FileBaseInfo fileChild = null;
      char c = '#';
      
      while (iter.hasNext())
      {
        fileChild = (FileBaseInfo)iter.next();
        // The section is the first character of the pinyin key, so that key must be non-empty. A
        // letter keeps its own case as the title, e.g. "D" for the key "DZS", while digits and
        // symbols all go to "#".
        c = fileChild.getNamePinyinKey().charAt(0);
        if (Character.isLetter(c)) {
          str1 = "" + c;
        } else {
          str1 = "#"; 
        }

        List localObject1 = null;
        if (map.containsKey(str1)) {
          localObject1 = (List)map.get(str1);
        } else {
          localObject1 = new ArrayList();
          map.put(str1, localObject1);
        }
        ((List)localObject1).add(fileChild);
      }
      entries = new ArrayList(map.entrySet());
      // SectionKeyComparator puts "#" after all letter sections.
      Collections.sort(entries, new SectionKeyComparator(this));
      
      break;
    }
    
    case GroupByFormat:
    {
      applySort(SortOrder.SortByType);
      
      Iterator iter = items.iterator();
      String str = null;
      FileBaseInfo fileChild = null;
      
      while (iter.hasNext())
      {
        fileChild = (FileBaseInfo)iter.next();
        
        
        // The uppercased suffix with one leading dot removed is the title, e.g. ".pdf" becomes
        // "PDF"; items with an empty suffix share the "" section.
        str = fileChild.getSuffix().toUpperCase();
        if (str.startsWith(".")) {
          str = str.substring(1);
        }
        List localObject1 = null;
        if (map.containsKey(str)) {
          localObject1 = (List)map.get(str);
        } else {
          localObject1 = new ArrayList();
          map.put(str, localObject1);
        }
        ((List)localObject1).add(fileChild);
      }
      entries = new ArrayList(map.entrySet());
      Collections.sort(entries, new KeyComparator(this));
      
      break;
    }
    
    case GroupByJoinTime:
    {
      applySort(SortOrder.SortByTime);
      
      Iterator iter = items.iterator();
      String section = null;
      FileBaseInfo fileChild = null;
      
      while (iter.hasNext())
      {
        fileChild = (FileBaseInfo)iter.next();
        // compareToToday results 1 and 0 map to two fixed titles. -1 splits further by year, then
        // week, then month, so a time in the same week never gets a month title.
        int i = PathUtils.compareToToday(fileChild.getModifyTime());
        if (i == 1) {
          section = "今天";
        } else if (i == 0) {
          section = "昨天";
        } else if (i == -1) {
          if (PathUtils.isSameYear(fileChild.getModifyTime())) {
            if (PathUtils.isSameWeek(fileChild.getModifyTime())) {
              section = "本周";
            } else if (PathUtils.isSameMonth(fileChild.getModifyTime())) {
              section = "本月";
            } else {
              // Same year but outside this week and month: the title is the month number from
              // getMonth plus a suffix character, giving one section per month.
              section = (PathUtils.getMonth(fileChild.getModifyTime()) + "月");
            }
          }else {
            section = "更早";
          }
        }
        if (section != null) 
        {
          List localObject1 = null;
          if (map.containsKey(section)) {
            localObject1 = (List)map.get(section);
          } else {
            localObject1 = new ArrayList();
            map.put(section, localObject1);
          }
          ((List)localObject1).add(fileChild);
        }
      }
      entries = new ArrayList(map.entrySet());
      Collections.sort(entries, new EntryDateComparator(this));
      
      break;
    }
    
    case GroupByLastOpenTime:
    {
      // Nothing is grouped here, so items is left as it is and no sections are returned.
      return new ArrayList();
    }
    
    case GroupBySize:
    {
      applySort(SortOrder.SortBySize);
      
      long fileSize = 0L;
      Iterator iter = items.iterator();
      String section = null;
      FileBaseInfo fileChild = null;

      while (iter.hasNext())
      {
        fileChild = (FileBaseInfo)iter.next();
        
        // 分组 << 1M 1 ~ 10M 10M ~ 100M >100M 
        
        fileSize = fileChild.getSize();
        // Ranges use 1 MiB = 1,048,576 bytes: under 1 MiB, 1 to 10 MiB, 10 to 100 MiB, then 100
        // MiB or more; e.g. 5,000,000 bytes falls in the second range.
        if ((fileSize < 1024L * 1024L) && (fileSize >= 0L)) {
          section = "小于1M";
        } else if ((fileSize >= 1024L * 1024L) && (fileSize < 10 * 1024L * 1024L)) {
          section = "1M~10M";
        } else if ((fileSize >= 10 * 1024L * 1024L) && (fileSize < 100 * 1024L * 1024L)) {
          section = "10M~100M";
        } else if (fileSize >= 100 * 1024L * 1024L) {
          section = "更大的文件";
        }
        if (section != null) 
        {
          List localObject1 = null;
          if (map.containsKey(section)) {
            localObject1 = (List)map.get(section);
          } else {
            localObject1 = new ArrayList();
            map.put(section, localObject1);
          }
          ((List)localObject1).add(fileChild);
        } else {
          Log.e("tag", "section == null, but why? " + fileChild.getSize());
        }
      }
      entries = new ArrayList(map.entrySet());
      // Sections are ordered by the size of their first item, which after an ascending sort is the
      // smallest file in each range.
      Collections.sort(entries, new SizeComparator2(this));
      
      break;
    }
    
    case GroupByWhereForm:
    {
      Iterator iter = items.iterator();
      String section = null;
      FileBaseInfo fileChild = null;
      
      while (iter.hasNext())
      {
        fileChild = (FileBaseInfo)iter.next();
        // Unlike GroupByFormat the leading dot is kept, so ".pdf" gives the title ".PDF", and
        // items keep the order they had before the call.
        section = fileChild.getSuffix().toUpperCase();
        List localObject1 = null;
        if (map.containsKey(section)) {
          localObject1 = (List)map.get(section);
        } else {
          localObject1 = new ArrayList();
          map.put(section, localObject1);
        }
        ((List)localObject1).add(fileChild);
      }
      entries = new ArrayList(map.entrySet());
      Collections.sort(entries, new EntryKeyComparator(this));
      break;
    }
    }
    
    
    // 对分组的结果重新排序
    items.clear();
    groupedFiles = new ArrayList();
    
    int fromIndex  = 0;
    int groupId = 0;
    
    for (int i = 0; i < entries.size(); i++)
    {
      String str = (String)((Map.Entry)entries.get(i)).getKey();
      
      List list = (List)map.get(str);
      XDGroupSectionItem xdSectionItem = new XDGroupSectionItem();
      xdSectionItem.setFromIndex(fromIndex);
      xdSectionItem.setTitle(str);
      
      groupedFiles.add(xdSectionItem);
      
      Iterator iter = list.iterator();
      
      while (iter.hasNext())
      {
        FileBaseInfo child = (FileBaseInfo)iter.next();
        // Every child gets the index of its section, and its display name is replaced by the
        // section title.
        child.setGroupId(groupId);
        child.setDisplayName(str);
        
        items.add(child);
      }
      // pad each section to whole rows of the span
      int length = list.size();
      // Padding example with span 3: a section of 4 items takes 4 + 6 - 1 = 9 cells, and in GRID
      // mode one of 3 items takes 3 + 3 = 6. With span 1 nothing is added. fromIndex therefore
      // counts padded layout cells, not positions in items.
      if (length % span != 0)
      {
        length += span * 2 - length % span;
      }
      else if (viewMode == ViewMode.GRID) 
      {
        length += span;
      }
      fromIndex  += length;
      groupId += 1;
    }
    
    
    // Only the headers are returned; the files themselves are now in items.
    return groupedFiles;
  }
}
