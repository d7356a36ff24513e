/*
 * Orders section map entries by key in natural String order, except that the "#" key sorts after
 * every other key.
 */
package com.belvatix.xd.vfs;

import java.util.Comparator;
import java.util.Map;

class SectionKeyComparator
  implements Comparator
{
  public int compareKeysHashLast(Map.Entry paramEntry1, Map.Entry paramEntry2)
  {
    int re = -1;
    // Map keys are unique, so at most one entry is "#" and two "#" entries never meet; e.g. "#"
    // versus "A" gives 1 and "A" versus "#" gives -1.
    if (((String)paramEntry1.getKey()).toString().equals("#"))
    {
      re = 1;
    }
    else 
    {
      if (((String)paramEntry2.getKey()).toString().equals("#"))
      {
        re = -1;
      }
      else 
      {
        re = ((String)paramEntry1.getKey()).toString().compareTo((String)paramEntry2.getKey());
      }
    }
    return re;
  }
  
  final SectionGrouper grouper;
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareKeysHashLast((Map.Entry)paramObject1, (Map.Entry)paramObject2);
  }
  
  SectionKeyComparator(SectionGrouper sectionGrouper) {
	  grouper = sectionGrouper;
  }
}
