/*
 * Orders map entries by their String keys using compareTo, so case matters and, for ASCII letters,
 * uppercase sorts before lowercase.
 */
package com.belvatix.xd.vfs;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator{

    public int compareEntries(Map.Entry a, Map.Entry b)
    {
        String ka = (String) a.getKey();
        String kb = (String) b.getKey();
        
        
        // Both keys must be non-null Strings; a null key on a throws NullPointerException here.
        return ka.toString().compareTo(kb);
    }
    
    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((Map.Entry) obj, (Map.Entry) obj1);
    }
    
    EntryKeyComparator(SectionGrouper grouper){
        super();
        this.grouper=grouper;
    }
    
    final SectionGrouper grouper;
}
