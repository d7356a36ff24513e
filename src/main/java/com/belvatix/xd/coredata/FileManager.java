/*
 * Performs file operations for FileBaseInfo entries with java.io.File and keeps each entry's
 * fields in step with the disk: path, real path, name, pinyin initials key and modification time,
 * plus suffix and hidden flag where the method sets them. Hiding prefixes a dot to the name inside
 * the same parent folder, and unhiding strips it. One shared instance is handed out by
 * getInstance, and outcomes are returned as a status code or boolean.
 */
package com.belvatix.xd.coredata;

import android.content.Context;
import android.util.Log;

import com.belvatix.util.FileUtils;
import com.belvatix.util.PinyinUtils;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;

public class FileManager {

    private static FileManager instance = null;

    /**
     * Created once under the class lock; once the instance exists, the context passed on later
     * calls has no effect.
     */
    public static FileManager getInstance(Context content) {

        if (instance == null) {

            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager(content);
                }
            }
        }

        return instance;
    }

    public FileManager(Context content) {

    }

    /**
     * 重命名文件. newName 不包含文件路径.
     * 
     * @return 0 为新名称已存在; -1为重命名失败; 1 为重命名成功, -2为参数错误.
     */
    public int renameEntry(FileBaseInfo entry, String newName) {

        // Example: for parent "/sdcard" and newName "b.txt" the target is "/sdcard/b.txt", and if
        // it exists 0 is returned before the source is checked. An empty newName gives "/sdcard/",
        // which File normalizes to the existing parent folder, so the result is also 0.
        int status = 1;

        if (entry == null) {

            status = -2;
        } else {

            // The source is taken from getPath, while success rewrites both path and realPath to
            // the new path.
            File file = new File(entry.getPath());
            File newFile = new File(entry.getParentPath() + "/" + newName);

            if (newFile.exists()) {
                status = 0;
            } else if (file.exists()) {
                Log.e("Tag", "new path : " + newFile.getAbsolutePath());
                if (file.renameTo(newFile)) {

                    entry.setPath(newFile.getPath());
                    entry.setRealPath(newFile.getPath());

                    entry.setModifyTime(newFile.lastModified());
                    entry.setName(newName);
                    entry.setNamePinyinKey(PinyinUtils.toPinyinInitials(newName));
                    entry.setSuffix(FileUtils.getExtension(newName));

                    // A leading dot marks the entry hidden; a name without one leaves isHidden as
                    // it was.
                    if (newName.startsWith(".")) {
                        entry.setIsHidden(true);
                    }

                } else {

                    Log.e("tag", "ErrorException,重命名失败..");
                    status = -1;
                }
            } else {
                status = -1;
            }
        }

        return status;
    }

    public boolean deleteEntry(FileBaseInfo entry) {
        // Deletes by the entry's path, not its real path; a null entry throws.
        return deleteFile(entry.getPath());
    }

    public boolean deleteFile(String path) {

        // Returns false both when the path does not exist, which is logged, and when File.delete
        // fails, for example on a non-empty directory.
        File file = new File(path);
        boolean op = false;

        if (file.exists()) {

            op = file.delete();
        } else {
            Log.e("tag", "文件不存在:" + path);
        }

        return op;
    }

    /**
     * 隐藏文件或者文件夹.
     * 
     * @return true 若隐藏对象成功; false 隐藏对象失败.
     */
    public boolean hideEntry(FileBaseInfo entry) {

        // Renames inside the parent by prefixing a dot, so "/sdcard/a.txt" becomes
        // "/sdcard/.a.txt". It does not check whether the entry is already hidden, so callers
        // filter first. On success the path, real path, name, key, time and hidden flag are
        // refreshed, but the suffix is not.
        boolean isSuccess = true;

        File file = new File(entry.getPath());
        File hiddenFile = new File(entry.getParentPath() + "/." + entry.getName());

        if (file.exists() && file.renameTo(hiddenFile)) {
            entry.setPath(hiddenFile.getAbsolutePath());
            entry.setRealPath(hiddenFile.getAbsolutePath());
            entry.setName(hiddenFile.getName());
            entry.setNamePinyinKey(PinyinUtils.toPinyinInitials(entry.getName()));
            entry.setModifyTime(hiddenFile.lastModified());

            entry.setIsHidden(true);
        } else {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * 取消隐藏的文件或文件夹.
     * 
     * @return true 为取消隐藏成功; false 为取消隐藏失败
     */
    public boolean unhideEntry(FileBaseInfo fileInfo) {
        // Requires a non-null entry flagged hidden whose name starts with a dot; otherwise it
        // returns false without touching the disk. Exactly one leading dot is removed, and the
        // file is renamed inside its parent, so "/sdcard/.a.txt" becomes "/sdcard/a.txt".
        boolean isSuccess = true;

        // 文件丢失
        if (fileInfo == null) {

            isSuccess = false;
        }
        // 不是已经隐藏文件

        else if (!fileInfo.isHidden()) {
            isSuccess = false;
        }

        // 不是约定格式的隐藏文件
        else if (!fileInfo.getName().startsWith(".")) {
            isSuccess = false;
        } else {
            if (fileInfo != null) {

                // 去掉名称前面的点
                if (fileInfo.getName().startsWith(".")) {
                    String publicName = fileInfo.getName().substring(1);

                    File file = new File(fileInfo.getPath());
                    File publicFile = new File(
                            PathUtils.joinPath(fileInfo.getParentPath(), publicName));

                    if (file.exists() && file.renameTo(publicFile)) {
                        fileInfo.setPath(publicFile.getAbsolutePath());
                        fileInfo.setRealPath(publicFile.getAbsolutePath());
                        fileInfo.setName(publicFile.getName());
                        fileInfo.setModifyTime(publicFile.lastModified());
                        fileInfo.setNamePinyinKey(PinyinUtils.toPinyinInitials(fileInfo.getName()));

                        fileInfo.setIsHidden(false);
                    } else {
                        isSuccess = false;
                    }
                }
            } else {
                isSuccess = false;
            }
        }

        return isSuccess;
    }

}
