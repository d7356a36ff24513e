/*
 * Orders files by extension and then by base name, both ignoring case; the shared ascending flag
 * is not consulted.
 */
package com.belvatix.xd.vfs;

import com.belvatix.xd.coredata.FileBaseInfo;

class TypeComparator2 extends SortComparator {
    @Override
    public int compareItems(FileBaseInfo a, FileBaseInfo b)
    {
        int result;
        String exta, nameA;
        
        exta = FileSorter.getExtension(a.getName());
        int cmp = exta.compareToIgnoreCase(FileSorter.getExtension(b.getName()));
        // Dotless names have both parts empty, so they tie with each other and sort before any
        // name with a non-empty extension.
        if (cmp == 0)
        {
            nameA = FileSorter.getBaseName(a.getName());
            cmp = nameA.compareToIgnoreCase(FileSorter.getBaseName(b.getName()));
        }
        result = cmp;
        return result;
    }
    
    TypeComparator2(FileSorter sorter) {
        super(sorter);
        this.sorter = sorter;
    }
    final FileSorter sorter;
}
