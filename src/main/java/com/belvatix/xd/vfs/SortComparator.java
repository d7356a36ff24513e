/*
 * Base for the file comparators: compare casts both items to FileBaseInfo, keeps directories and
 * files apart, and leaves same-kind pairs to the subclass's compareItems.
 */
package com.belvatix.xd.vfs;

import com.belvatix.xd.coredata.FileBaseInfo;

import java.util.Comparator;

abstract class SortComparator implements Comparator {

    protected abstract int compareItems(FileBaseInfo a, FileBaseInfo b);
    
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEntries((FileBaseInfo) lhs, (FileBaseInfo) rhs);
    }
    
    public int compareEntries(FileBaseInfo a, FileBaseInfo b) 
    {
        int result;
        // With filesFirst false, a directory compared against a file gives -1 for the directory,
        // so directories lead; ascending does not affect this split.
        if (a.isDir() == b.isDir())
            result = compareItems(a, b);
        else
        if (sorter.filesFirst)
            result = !a.isDir() ? -1 : 1;
        else
            result = !a.isDir() ? 1 : -1;
        return result;
    }    

    SortComparator(FileSorter sorter) {
        super();
        this.sorter = sorter;
    }
    
    final FileSorter sorter;
}
