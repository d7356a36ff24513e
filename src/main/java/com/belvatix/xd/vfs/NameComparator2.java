/*
 * Orders files by their pinyin name key, ignoring case, and reverses the result when the shared
 * ascending flag is false.
 */
package com.belvatix.xd.vfs;

import com.belvatix.xd.coredata.FileBaseInfo;

class NameComparator2 extends SortComparator {
    @Override
    public int compareItems(FileBaseInfo a, FileBaseInfo b) 
    {
        int result;
        String na;

        na = a.getNamePinyinKey();

        // Directories versus files are decided in SortComparator before this runs.
        int cmp = na.compareToIgnoreCase(b.getNamePinyinKey());
        if (!sorter.ascending)
            cmp = -cmp;
        result = cmp;
        return result;
    }

    
    NameComparator2(FileSorter sorter) {
        super(sorter);
        this.sorter = sorter;
    }
    final FileSorter sorter;    
}
