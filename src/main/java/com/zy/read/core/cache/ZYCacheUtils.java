package com.zy.read.core.cache;

import com.zalratec.engine.main.EBookEngineApplication;

public class ZYCacheUtils 
{
    public static final String appRootPath; 
    public static final String cachePath;    
    public static final String imagesPath;
    
    static
    {
        appRootPath = EBookEngineApplication.rootPath;
        // The cache directory is appended to the root path with no separator, so the root path
        // must already end in one.
        cachePath = appRootPath + ".cache";
        imagesPath = cachePath + "/Images";
    }
    
    public static void initCache() 
    {
        // Each open() starts with it, so the cache folders exist before a book is parsed.
        nativeInit(ExternalStorage.storagePath, "X Documents");
    }
    
    protected static void nativeInit(String content, String program) { com.app.core.natives.ReadEngine.initCache(content, program); }
}
