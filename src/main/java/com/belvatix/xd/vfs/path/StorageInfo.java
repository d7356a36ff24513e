/*
 * Plain holder for one storage path with its total and free sizes in bytes.
 */
package com.belvatix.xd.vfs.path;

public class StorageInfo {

    public String path;
    public long totalBytes;
    public long freeBytes;
}
