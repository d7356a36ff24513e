/*
 * Orders files by byte size through FileSorter.signum, smallest first when ascending.
 */
package com.belvatix.xd.vfs;

import com.belvatix.xd.coredata.FileBaseInfo;

class SizeComparator3 extends SortComparator {
    @Override
    public int compareItems(FileBaseInfo a, FileBaseInfo b) {
        // Sizes 3 and 10 give signum(-7) = -1, so the 3-byte file sorts first; descending flips
        // this to 1.
        int cmp = sorter.signum(a.getSize() - b.getSize());
        if (!sorter.ascending)
            cmp = -cmp;
        return cmp;
    }
    
    SizeComparator3(FileSorter sorter) {
        super(sorter);
        this.sorter = sorter;
    }
    final FileSorter sorter;
}
