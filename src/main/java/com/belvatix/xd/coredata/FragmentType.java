package com.belvatix.xd.coredata;

/**
 * Fragment kinds; the numbers in the comments follow declaration order, so inserting a constant
 * shifts the ordinal of every later one.
 */
public enum FragmentType {
    FRAGMENT_DOC, 		// 文档 0
    FRAGMENT_MUSIC,		// 音乐 1
    FRAGMENT_VIDEO,		// 视频 2
    FRAGMENT_COLLECTION,// 收藏 3
    FRAGMENT_PICTURE,	// 图片 4
    FRAGMENT_LOCAL,		// 本地 5 
    FRAGMENT_CLOUD,		// 云端 6
    FRAGMENT_OTHER, 	// 其他类 7
    FRAGMENT_HOME,		// 首页  8
    FRAGMENT_ABOUTUS,	  // 关于我们 9
    FRAGMENT_WIFI,		  // wifi 传输  10
    FRAGMENT_FEEDBACK,	  // 反馈 11
    FRAGMENT_DOWNLOAD ,    // 下载 12
}
