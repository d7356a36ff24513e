/*
 * Orders size sections by the size of the first FileBaseInfo in each entry's list; SectionGrouper
 * creates each list with at least one item.
 */
package com.belvatix.xd.vfs;

import com.belvatix.xd.coredata.FileBaseInfo;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class SizeComparator2
  implements Comparator
{
  public int compareFirstSize(Map.Entry paramEntry1, Map.Entry paramEntry2)
  {
    long size1 = ((FileBaseInfo)((List)paramEntry1.getValue()).get(0)).getSize();
    long size2 = ((FileBaseInfo)((List)paramEntry2.getValue()).get(0)).getSize();
    // Compares the longs directly instead of subtracting, so widely apart sizes cannot overflow an
    // int result; e.g. 500 versus 2,000,000 gives -1.
    return size1 < size2 ? -1 : (size1 == size2 ? 0 : 1);
  }

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareFirstSize((Map.Entry)paramObject1, (Map.Entry)paramObject2);
  }
  
  final SectionGrouper grouper;

  SizeComparator2(SectionGrouper sectionGrouper) {
	  grouper = sectionGrouper;
  }
}
