/*
 * Orders map entries by the modify time of the first FileBaseInfo in each entry's list value,
 * newest first.
 */
package com.belvatix.xd.vfs;

import com.belvatix.xd.coredata.FileBaseInfo;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class EntryDateComparator implements Comparator{

    public int compareEntries(Map.Entry a, Map.Entry b) 
    {  
        long va = ((FileBaseInfo)((List)a.getValue()).get(0)).getModifyTime();    
        long vb = ((FileBaseInfo)((List)b.getValue()).get(0)).getModifyTime();
        
        // newest first
        long diff = -(va - vb);
        // diff equals vb - va: with va=2000 and vb=1000, diff is -1000 and a sorts first. Each
        // value list must hold at least one item.
        return diff > 0L ? 1 : diff < 0L ? -1 : 0;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareEntries((Map.Entry) obj,(Map.Entry) obj1);
    }
    
    EntryDateComparator(SectionGrouper grouper){
        super();
        this.grouper=grouper;
    }
    final SectionGrouper grouper;
}
