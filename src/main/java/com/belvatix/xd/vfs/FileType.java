package com.belvatix.xd.vfs;

/**
 * Category of a file. Only some values have a MediaStore URI in FileCategoryLibrary.
 */
public enum FileType {
    Unknown,
    
    Ebook,
    Document,
    Picture,
    Audio,      //Using MediaStore query
    Video,      //Using MediaStore query
    
    Archive,
    Apk,
    
    System,
    Theme,
    
    Code,
    Custom,     //User defined extensions
    Other,
    
    Favorite
}
