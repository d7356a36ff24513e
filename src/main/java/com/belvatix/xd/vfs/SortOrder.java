/*
 * Four sort keys; FileSorter saves them as codes 0 to 3 in this order.
 */
package com.belvatix.xd.vfs;

public enum SortOrder {
    SortByName, 
    SortBySize, 
    SortByTime,
    SortByType
}
