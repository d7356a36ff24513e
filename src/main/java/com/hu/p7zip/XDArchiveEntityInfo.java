package com.hu.p7zip;

import com.belvatix.util.PinyinUtils;
import com.belvatix.xd.vfs.path.PathUtils;

/**
 * a archive Entity Info、描述压缩内文件的信息
 * <p>
 */
public class XDArchiveEntityInfo {

    /**
     * a path/name
     */
    private String path = "";
    /**
     * Kept in step with path by setPath, and in turn updates namePinYinKey through setName.
     */
    private String name = "";
    private String namePinYinKey = "";

    /**
     * zip file Last update date
     */
    private String date = "";

    /**
     * zip file Last update time
     */
    private String time = "";

    /**
     * is a directory ?
     */
    private boolean isDirectory = false;

    /**
     * This length of the uncompressed file, in bytes
     */
    private long uncompressedSize = 0;

    /**
     * This length of the compressed file, in bytes
     */
    private long compressedSize = 0;

    /**
     * judge this entiy is select.
     */
    private boolean isSelected = false;

    /**
     * is os hidden file ?
     */
    private boolean isHidden = false;

    public XDArchiveEntityInfo() {

    }

    /**
     * get a archive Entity Info
     */
    public XDArchiveEntityInfo(fileInfo fileInfo) {
        // Name from the native listing holds the full in-archive path; name keeps only its last
        // segment.
        this.path = fileInfo.Name;
        this.name = PathUtils.getFileName(path);
        this.namePinYinKey = PinyinUtils.toPinyinInitials(this.name);
        this.date = fileInfo.Date;
        this.time = fileInfo.Time;
        this.isSelected = false;
        this.isHidden = false;

        // An attribute string whose first flag is "D" or "d" marks a directory, whatever the
        // other flags; anything else counts as a file. A null Attr throws here.
        if (fileInfo.Attr.startsWith("D") || fileInfo.Attr.startsWith("d")) {
            isDirectory = true;
        }
        else {
            isDirectory = false;
        }

        // Size strings that are null, empty or not a whole number fall back to 0 rather than
        // failing the whole entry.
        try {
            this.uncompressedSize = Long.parseLong(fileInfo.Size);
        }
        catch (Exception e) {
            uncompressedSize = 0;
        }
        // Same fallback for the compressed size, e.g. an empty field gives 0.
        try {
            this.compressedSize = Long.parseLong(fileInfo.Compressed);
        }
        catch (Exception e) {
            compressedSize = 0;
        }
    }

    public long getCompressedSize() {
        return compressedSize;
    }

    /**
     * zip file Last update date
     */
    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getNamePinYinKey() {
        return namePinYinKey;
    }

    public String getPath() {
        return path;
    }

    /**
     * zip file Last update time
     */
    public String getTime() {
        return time;
    }

    /**
     * This length of the uncompressed file, in bytes
     */
    public long getUncompressedSize() {
        return uncompressedSize;
    }

    /**
     * is a directory ?
     */
    public boolean isDirectory() {
        return isDirectory;
    }

    /**
     * is this a hidden file ?
     */
    public boolean isHidden() {
        return isHidden;
    }

    /**
     * judge this entiy is select.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * The file's name. Note it just the filename and it's extension not include
     * the path. Also updates the pinyin key.
     */
    public void setName(String name) {
        this.name = name;
        // The pinyin key is recomputed on every name change so sorting or search by initials
        // follows the new name.
        setNamePinYinKey(PinyinUtils.toPinyinInitials(name));
    }

    public void setNamePinYinKey(String namePinYinKey) {
        this.namePinYinKey = namePinYinKey;
    }

    /**
     * Set this archive Entity special path, and the name derived from it.
     */
    public void setPath(String path) {
        this.path = path;
        // Order matters: path is stored first, then the name and its pinyin key are derived from
        // it.
        this.setName(PathUtils.getFileName(path));
    }

    /**
     * set the select status to this Entity
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUncompressedSize(long uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }

    /**
     * Omits namePinYinKey, isSelected and isHidden.
     */
    @Override
    public String toString() {
        StringBuilder info = new StringBuilder(64);
        info.append("XDArchiveEntityInfo [");
        info.append("path=").append(path);
        info.append(", name=").append(name);
        info.append(", date=").append(date);
        info.append(", time=").append(time);
        info.append(", isDirectory=").append(isDirectory);
        info.append(", uncompressedSize=").append(uncompressedSize);
        info.append(", compressedSize=").append(compressedSize);
        info.append("]");

        return info.toString();
    }
}
