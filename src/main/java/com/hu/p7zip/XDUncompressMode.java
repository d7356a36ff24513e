/*
 * Drives the 7-Zip engine for one archive path: it lists entries, groups them into a directory
 * tree, tests validity, and extracts all, some or one entry. Each extraction starts a
 * ProcessThread that polls the shared ZipUtils.ProgressOffset every 100 ms and reports it to the
 * registered ArchiveExtractCallBack. The caller then blocks on the engine call, after which the
 * thread is ended with the result code. getInstance shares one instance and replaces it when a
 * different archive path is requested. The entity list from getArchiveEntities is cached per
 * instance and reused by getArchiveEntityMap.
 */
package com.hu.p7zip;

import android.support.annotation.Nullable;

import com.belvatix.xd.vfs.path.PathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 解压模式
 * <p/>
 */
public class XDUncompressMode
{
    /**
     * 没有错误
     */
    public static final int ARCHIVE_CODE_NO_ERROR = 0;

    /**
     * 存在警告
     */
    public static final int ARCHIVE_CODE_WARNING = 1;

    /**
     * 存在致命错误
     */
    public static final int ARCHIVE_CODE_FATAL_ERROR = 2;

    /**
     * 命令行错误
     */
    public static final int ARCHIVE_CODE_COMMAND_LINE_ERROR = 7;

    /**
     * 内存不足
     */
    public static final int ARCHIVE_CODE_NOT_ENOUGH_MEMORY = 8;

    /**
     * 用户终止
     */
    public static final int ARCHIVE_CODE_USER_STOPPED = 255;

    /**
     * 压缩文件包含密码
     */
    public static final int ARCHIVE_CODE_HAS_PASSWORD = 101;

    private static XDUncompressMode mInstance;
    /**
     * Archive path of the current instance; it is static so getInstance can compare a requested
     * path against it.
     */
    private static String mArchivePath;
    /**
     * Entries from the last successful listing. A failed listing does not overwrite it, so it
     * stays null or keeps the older list.
     */
    private List entities;
    private ProcessThread mIProcessThread;
    ArchiveExtractCallBack extractCallBack;

    protected XDUncompressMode()
    {
    }

    protected XDUncompressMode(String mZipPath)
    {
        mArchivePath = mZipPath;

    }

    /**
     * 按父目录分组条目，并为缺失的上级目录补充目录条目
     */
    private HashMap createEntityMap(List aEntities)
    {
        // A null or empty list gives null rather than an empty map.
        if (aEntities != null && aEntities.size() > 0)
        {
            final HashMap<String, List<XDArchiveEntityInfo>> map = new HashMap<>();

            // Keys are normalized parent paths, with "/" for top-level entries, and each value
            // lists the children under that parent.
            for (XDArchiveEntityInfo entity : (List<XDArchiveEntityInfo>) aEntities)
            {
                String path = PathUtils.normalizePath(getParentPath(entity.getPath()));

                List<XDArchiveEntityInfo> lists = map.get(path);
                if (lists == null)
                {
                    lists = new ArrayList<>();
                    map.put(path, lists);
                }
                String entityPath = PathUtils.normalizePath(entity.getPath());
                // A later entry with the same normalized path replaces the earlier one. For
                // example, a real folder entry replaces a folder already synthesized for it.
                for (int i = 0; i < lists.size(); i++)
                {
                    if (PathUtils.normalizePath(lists.get(i).getPath()).equals(entityPath))
                    {
                        lists.remove(i);
                        break;
                    }
                }
                lists.add(entity);

                // Adds a directory entry for each folder above the entry under its own parent, up
                // to the root, so folders that the archive lists only implicitly still appear.
                while (!"/".equals(path))
                {
                    String key = getParentPath(path);
                    List<XDArchiveEntityInfo> lists2 = map.get(key);
                    if (lists2 == null)
                    {
                        lists2 = new ArrayList<>();
                        map.put(key, lists2);
                    }
                    else
                    {
                        // Stops when the parent list already has an entry with the same normalized
                        // path: the folders above it were added with it.
                        boolean skip = false;
                        for (XDArchiveEntityInfo xdArchiveEntityInfo : lists2)
                            if (PathUtils.normalizePath(xdArchiveEntityInfo.getPath()).equals(path)) skip = true;
                        if (skip) break;
                    }

                    // Synthesized folders take the date and time of the entry that caused them,
                    // and their sizes stay zero.
                    XDArchiveEntityInfo archiveEntityInfo = new XDArchiveEntityInfo();
                    archiveEntityInfo.setPath(path);
                    archiveEntityInfo.setDirectory(true);
                    archiveEntityInfo.setDate(entity.getDate());
                    archiveEntityInfo.setTime(entity.getTime());
                    lists2.add(archiveEntityInfo);
                    path = key;
                }
            }
            return map;
        }
        return null;
    }

    /**
     * 获取实例
     */
    public static XDUncompressMode getInstance(String mZipPath)
    {
        // This is not synchronized. Asking for a new path drops the previous instance together
        // with its cached entries and callback.
        if (mInstance == null)
        {
            mInstance = new XDUncompressMode(mZipPath);
        }
        else if (!mZipPath.equals(mArchivePath))
        {
            mInstance = null;
            mInstance = new XDUncompressMode(mZipPath);
        }
        return mInstance;
    }

    /**
     * 按索引提取文件，未实现，始终返回 0
     */
    public int extractArchive(String sourcePath, String destPath, int indexPath, @Nullable String isPassword)
    {
        int state = 0;
        return state;
    }

    /**
     * 未加密压缩包解压提取文件处理方法
     */
    public int extractArchive(String sourcePath, String destPath, @Nullable String password)
    {
        int state;
        // The poller has to start before the blocking engine call and must be given end(state)
        // afterwards, otherwise it keeps polling.
        mIProcessThread = new ProcessThread(XDUncompressMode.this);
        mIProcessThread.start();
        state = ZipUtils.executeDecompressCommand1(sourcePath, destPath);
        mIProcessThread.end(state);
        mIProcessThread = null;
        return state;
    }

    /**
     * <p>
     * 多文件提取
     * </p>
     */
    public int extractFileArray(String sourcePath, String destPath, String[] filePath)
    {
        int state = 0;
        mIProcessThread = new ProcessThread(XDUncompressMode.this);
        mIProcessThread.start();
        state = ZipUtils.executeDecompressCommandMorefiles(sourcePath, destPath, filePath);
        mIProcessThread.end(state);
        mIProcessThread = null;
        return state;
    }

    /**
     * 根据压缩包内文件的指定路径解压文件
     *
     * @param sourcePath 压缩包的路径
     * @param destPath   目标文件的路径
     * @param zipPath    压缩包内文件的指定路径
     * @param isPassword 加密压缩包的密码
     * @return int
     */
    public int extractSingleFile(String sourcePath, String destPath, String zipPath,
                                 @Nullable String isPassword)
    {
        int state = 0;
        mIProcessThread = new ProcessThread(XDUncompressMode.this);
        mIProcessThread.start();
        state = ZipUtils.executeDecompressCommand3(sourcePath, destPath, zipPath);
        mIProcessThread.end(state);
        mIProcessThread = null;
        return state;
    }

    /**
     * 获取压缩包内容目录
     *
     */
    public List getArchiveEntities(String path)
    {
        // A null listing returns an immutable empty list and leaves the cached entities unchanged.
        final fileInfo[] fileInfos = ZipUtils.executeGetListFile(path);
        if (fileInfos != null)
        {
            entities = new ArrayList<>();
            for (fileInfo fileInfo : fileInfos)
            {
                entities.add(new XDArchiveEntityInfo(fileInfo));
            }
            return entities;
        }
        return Collections.emptyList();
    }

    /**
     * 获取档案层级关系 [path, [children]]
     */
    public HashMap getArchiveEntityMap(String archive)
    {
        // The archive is listed only when nothing is cached. Otherwise the argument is ignored and
        // the map is built from this instance's earlier listing.
        if (entities == null || entities.size() <= 0)
        {
            getArchiveEntities(archive);
        }
        return createEntityMap(entities);
    }

    public ArchiveExtractCallBack getExtractCallBack()
    {
        return extractCallBack;
    }

    /**
     * The path is normalized and then cut at the last slash; no slash, or only a leading one,
     * gives "/". With paths that normalization leaves unchanged, "a/b" gives "a" and "/a" gives
     * "/".
     */
    String getParentPath(String path)
    {
        path = PathUtils.normalizePath(path);
        final int index = path.lastIndexOf('/');
        return index > 0 ? path.substring(0, index) : "/";
    }

    /**
     * 测试是否为正常的压缩包
     *
     * @param archivePath 压缩包路径
     */
    public boolean isValidity(String archivePath)
    {
        // Any nonzero test result, warnings included, counts as invalid.
        int isValidityState = ZipUtils.executePackageRight(archivePath);
        if (isValidityState != 0) return false;
        return true;
    }

    public void setExtractCallBack(ArchiveExtractCallBack zipExtractCallBack)
    {
        this.extractCallBack = zipExtractCallBack;
    }

    /**
     * 解压进度回调
     */
    public interface ArchiveExtractCallBack
    {
        void onProcess(long time);
    }

    public interface XDUncompressProgressCallBack
    {
        void progress(long p);
    }

    /**
     * 解压期间轮询进度并通知回调
     */
    static class ProcessThread extends Thread
    {

        /**
         * Set by end on the extracting thread; the loop exits when it next checks this flag after
         * a sleep.
         */
        private boolean isEnd = false;

        /**
         * Stays -1 until end supplies the extraction result, where 0 means success.
         */
        private int code = -1;

        final XDUncompressMode zipMode;

        ProcessThread(XDUncompressMode zipMode)
        {
            super();
            this.zipMode = zipMode;
        }

        public void end(int code)
        {
            this.isEnd = true;
            this.code = code;
        }

        @Override
        public void run()
        {
            while (!isEnd)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {

                    e.printStackTrace();
                    break;
                }

                // While extraction runs, the current engine progress is reported after each 100 ms
                // sleep.
                if (zipMode.extractCallBack != null)
                {
                    zipMode.extractCallBack.onProcess(ZipUtils.ProgressOffset);
                }

                // After a successful end, Integer.MAX_VALUE is sent as a completion value. Because
                // isEnd is checked only at the top of the loop, this is sent at most once, and it
                // is missed if end arrives after this check.
                if(code == 0 && zipMode.extractCallBack != null){
                    zipMode.extractCallBack.onProcess(2147483647);
                }
            }
            // Resets the shared offset to zero once the loop ends, including when the sleep was
            // interrupted.
            ZipUtils.setProgressOffset(0);
        }
    }
}
