/*
 * Orders files by modify time, newest first when ascending is true.
 */
package com.belvatix.xd.vfs;

import com.belvatix.xd.coredata.FileBaseInfo;

class TimeComparator2 extends SortComparator {
    @Override
    public int compareItems(FileBaseInfo a, FileBaseInfo b)
    {
        // With a=2000 and b=1000, signum(-1000) = -1, so the newer a comes first.
        int cmp = sorter.signum(b.getModifyTime() - a.getModifyTime());
        if (!sorter.ascending)
            cmp = -cmp;
        return cmp;
    }
    
    TimeComparator2(FileSorter sorter) {
        super(sorter);
        this.sorter = sorter;
    }
    final FileSorter sorter;
    
}
