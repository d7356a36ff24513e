/*
 * Holds the metadata of one file or folder in plain mutable fields. It is filled in one of three
 * ways: from a java.io.File, copied from another instance, or set field by field after the
 * no-argument constructor. The File constructor reads the name, absolute path, parent, size,
 * modification time, writability and the directory and hidden flags from the file system. It also
 * derives the pinyin initials of the name and the extension. The adapters read these fields to
 * draw list rows, grid cells and section headers, using the group id to decide which section an
 * item belongs to.
 */
package com.belvatix.xd.coredata;

import android.support.annotation.NonNull;

import com.belvatix.util.PinyinUtils;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;

public class FileBaseInfo implements Serializable {

	private int fileId = -1;

	private int dbId = -1;

	private String name = "";

	private String path = "";

	private String url = "";

	private long size;

	private String suffix = "";

	private String mimeType = "";

	private long modifyTime;

	private int status = -1;

	private boolean isDir;

	private boolean isHidden;

	private String duration = "";

	private String dateYmd = "";

	/**
	 * No constructor assigns groupId, so a new instance stays in group 1 until setGroupId is
	 * called. ListAdapter draws group 0 as a header row and shows check icons only for group 1.
	 * The grid adapters use this value as the section header id.
	 */
	private int groupId = 1;

	private String extra = "";

	private String parentPath = "";

	private int parentFolderId = -1;

	private int index = -1;

	private int source = -1;

	private int writable = -1;

	private String uuid = "";

	private String realPath = "";

	private String namePinyinKey = "";

	private String parentId = "";

	private long joinTime;

	private long lastOpenTime;

	private boolean isSelected;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setIsDir(boolean isDir) {
		this.isDir = isDir;
	}

	/**
	 * Stays null until setDisplayName is called, because no constructor assigns it. The grid
	 * adapters show it as the section header text.
	 */
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setIsHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}

	public String getDuration() {
		return duration;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getParentPath() {
		return parentPath;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setLastOpenTime(long lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}

	public String getName() {
		return name;
	}

	public void setWritable(int writeAble) {
		this.writable = writeAble;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDbId(int id) {
		this.dbId = id;
	}

	public long getSize() {
		return size;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public boolean isDir() {
		return isDir;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	public void setNamePinyinKey(String pinYinKey) {
		this.namePinyinKey = pinYinKey;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public int getSource() {
		return source;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getWritable() {
		return writable;
	}

	public int getDbId() {
		return dbId;
	}

	public String getUuid() {
		return uuid;
	}

	public String getRealPath() {
		return realPath;
	}

	public String getNamePinyinKey() {
		return namePinyinKey;
	}

	public String getParentId() {
		return parentId;
	}

	public long getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(long joinTime) {
		this.joinTime = joinTime;
	}

	/**
	 * Overrides several field initializers: uuid and parentId become "-1", writable, status and
	 * source become 0, and duration and extra become null. As a result, getDuration returns null
	 * on a fresh instance.
	 */
	public FileBaseInfo() {
		fileId = -1;
		dbId = -1;
		uuid = "-1";
		name = "";
		namePinyinKey = "";
		path = "";
		realPath = "";
		parentPath = "";
		parentId = "-1";
		size = 0;
		modifyTime = 0;
		joinTime = 0;
		lastOpenTime = 0;

		writable = 0;
		isDir = false;
		isHidden = false;
		isSelected = false;
		url = "";
		mimeType = "";
		suffix = "";
		status = 0;
		source = 0;
		duration = null;
		extra = null;
	}

	/**
	 * @throws java.io.FileNotFoundException
	 */
	public FileBaseInfo(@NonNull final File file)
			throws FileNotFoundException {
		// The null check runs despite @NonNull, so a null file, or one that does not exist, throws
		// FileNotFoundException before any field is set.
		if (file == null || !file.exists()) {
			throw new FileNotFoundException("file not found.");
		}
		fileId = -1;
		dbId = -1;
		uuid = "-1";
		name = file.getName();
		// The initials are computed once, from the name at construction time. A later setName does
		// not refresh namePinyinKey.
		namePinyinKey = PinyinUtils.toPinyinInitials(name);
		path = file.getAbsolutePath();
		realPath = file.getAbsolutePath();
		// getParent works on the pathname as given, not the absolute one. For example, new
		// File("a.txt") gives an absolute path but a null parentPath.
		parentPath = file.getParent();
		parentId = "-1";
		size = file.length();
		modifyTime = file.lastModified();
		// joinTime and lastOpenTime are both seeded with the file's modification time.
		joinTime = file.lastModified();
		lastOpenTime = file.lastModified();
		// Writability is stored as an int: 1 when the file can be written, 0 when it cannot.
		writable = file.canWrite() ? 1 : 0;
		isDir = file.isDirectory();
		isHidden = file.isHidden();
		isSelected = false;
		url = "";
		mimeType = "";
		// The suffix is taken from the file name through PathUtils, not from the full path.
		suffix = PathUtils.getFileExtension(name);
		status = 0;
		source = 0;
		duration = null;
		extra = null;
	}

	/**
	 * Copies field by field. String fields are shared with other, which is harmless because
	 * strings are immutable. A null other throws NullPointerException at the first read.
	 */
	public FileBaseInfo(final FileBaseInfo other) {
		fileId = other.fileId;

		dbId = other.dbId;

		uuid = other.uuid;

		name = other.name;

		namePinyinKey = other.namePinyinKey;

		path = other.path;

		realPath = other.realPath;
		parentPath = other.parentPath;

		parentId = other.parentId;

		size = other.size;

		modifyTime = other.modifyTime;

		joinTime = other.joinTime;

		lastOpenTime = other.lastOpenTime;

		writable = other.writable;

		isDir = other.isDir;

		isHidden = other.isHidden;

		isSelected = other.isSelected;

		url = other.url;

		mimeType = other.mimeType;

		suffix = other.suffix;

		status = other.status;

		source = other.source;

		duration = other.duration;

		extra = other.extra;
	}

	@Override
	public String toString() {
		// Some log labels differ from the field names: extension1 is duration, extension2 is
		// extra, timeYMD is dateYmd and parentid is parentFolderId. parentId is printed separately
		// under its own name.
		return "XDFileBaseInfo [id=" + fileId + ", dbid=" + dbId + ", name="
				+ name + ", path=" + path + ", url=" + url + ", size=" + size
				+ ", suffix=" + suffix + ", mimeType=" + mimeType
				+ ", modifyTime=" + modifyTime + ", status=" + status
				+ ", isDir=" + isDir + ", isHiden=" + isHidden
				+ ", extension1=" + duration + ", timeYMD=" + dateYmd
				+ ", groupId=" + groupId + ", extension2=" + extra
				+ ", parentPath=" + parentPath + ", parentid=" + parentFolderId
				+ ", index=" + index + ", source=" + source + ", writeAble="
				+ writable + ", uuid=" + uuid + ", realPath=" + realPath
				+ ", namePinYinKey=" + namePinyinKey + ", parentId=" + parentId
				+ ", joinTime=" + joinTime + ", lastOpenTime=" + lastOpenTime
				+ ", isSelected=" + isSelected + "]";
	}

}
