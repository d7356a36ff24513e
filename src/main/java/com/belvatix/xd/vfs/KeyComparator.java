/*
 * Orders map entries by their String keys in natural String order; SectionGrouper uses it to order
 * format sections.
 */
package com.belvatix.xd.vfs;

import java.util.Comparator;
import java.util.Map;

class KeyComparator
  implements Comparator
{
  final SectionGrouper grouper;
  public int compareKeys(Map.Entry paramEntry1, Map.Entry paramEntry2)
  {
	  
    // Case-sensitive compareTo, so with uppercased suffixes "MP3" comes before "PDF"; a non-String
    // key throws ClassCastException.
    return ((String)paramEntry1.getKey()).toString().compareTo((String)paramEntry2.getKey());
  }

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareKeys((Map.Entry)paramObject1, (Map.Entry)paramObject2);
  }
  
  KeyComparator(SectionGrouper sectionGrouper)
  {
	  grouper = sectionGrouper;
  }
}
