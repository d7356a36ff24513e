/*
 * Turns a FileType into a media store query. getContentUri picks the table, buildSelection builds
 * a WHERE clause from extension sets read from the XdConfig categories, and query2 runs both
 * through the application's ContentResolver. One instance is kept per process, and its constructor
 * also fills a static map of ExtensionFilter objects for five of the types. Types with no URI give
 * a null cursor, and types with no clause read the whole table.
 */
package com.belvatix.xd.vfs;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvatix.prefs.XdConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public final class FileCategoryLibrary {
    /**
     * Needs the config categories ebook, image, music, video and archive; if one is missing, the
     * cast gives null and the size call throws.
     */
    protected FileCategoryLibrary(Context context){
        this.context = context.getApplicationContext();
        
        extensionConfig = XdConfig.getInstance(context);
        extensionSets = extensionConfig.getCategories();
        category = FileType.Unknown;
        
        
        // Each block copies one extension set into an array for ExtensionFilter: ebook goes to
        // Ebook, image to Picture, music to Audio, video to Video and archive to Archive.
        HashSet bookExts = (HashSet)extensionSets.get("ebook");
        String[] bookArr = new String[bookExts.size()];
        bookExts.toArray(bookArr);
        map.put(FileType.Ebook, new ExtensionFilter(bookArr));

        HashSet docExts=(HashSet)extensionSets.get("image");
        String[] docArr=new String[docExts.size()];
        docExts.toArray(docArr);
        map.put(FileType.Picture, new ExtensionFilter(docArr));
        
        HashSet imageExts=(HashSet)extensionSets.get("music");
        String[] imageArr=new String[imageExts.size()];
        imageExts.toArray(imageArr);
        map.put(FileType.Audio, new ExtensionFilter(imageArr));
        
        HashSet musicExts=(HashSet)extensionSets.get("video");
        String[] musicArr=new String[musicExts.size()];
        musicExts.toArray(musicArr);
        map.put(FileType.Video, new ExtensionFilter(musicArr));
        
        HashSet arhiveExts=(HashSet)extensionSets.get("archive");
        String[] arhiveArr=new String[arhiveExts.size()];
        arhiveExts.toArray(arhiveArr);
        map.put(FileType.Archive, new ExtensionFilter(arhiveArr));
    }
    private static FileCategoryLibrary instance;
    /**
     * The first caller's context is kept as its application context, and later contexts are
     * ignored. The second null check inside the lock stops two threads from both constructing.
     */
    public static FileCategoryLibrary getInstance(Context context){
        if(instance == null){
            synchronized(FileCategoryLibrary.class){
                if(instance==null){
                    instance = new FileCategoryLibrary(context);
                }
            }
        }
        return  instance;
    }
    final String TAG = "XDFileLibrary";
    private XdConfig extensionConfig = null;
    private Context context;
    private HashMap extensionSets = null;
    private final static HashMap<FileType, ExtensionFilter> map = new HashMap<FileType, ExtensionFilter>();
    
    
    private String[] customExtensions;
    
    private FileType category;
    
    /**
     * Returns null for Picture, Video and every type without a case here, which makes query2 read
     * every row of its table. Ebook, Document, Audio and Archive use the ebook, doc, music and
     * archive sets, while Apk and Theme each match one fixed suffix.
     */
    private String buildSelection(FileType cat){
        String clause = null;
        HashSet extensionSets=null;
        switch (cat) {
        case Ebook:{
            extensionSets = (HashSet)this.extensionSets.get("ebook");
            String[] exts=new String[extensionSets.size()];
            extensionSets.toArray(exts);
            clause = buildExtensionClause(exts);
            break;
        }
        case Document:{
             extensionSets= (HashSet)this.extensionSets.get("doc");
             String[] exts=new String[extensionSets.size()];
             extensionSets.toArray(exts);
             clause = buildExtensionClause(exts);
             break;
        }
        case Audio:{
            extensionSets= (HashSet)this.extensionSets.get("music");
            String[] exts=new String[extensionSets.size()];
            extensionSets.toArray(exts);
            clause = buildExtensionClause(exts);
            break;
        }
        
        case Archive:{
           extensionSets= (HashSet)this.extensionSets.get("archive");
           String[] exts=new String[extensionSets.size()];
           extensionSets.toArray(exts);
           clause = buildExtensionClause(exts);
           break;
        }
        case Apk:
            clause = "_data LIKE '%.apk'";
            break;
        case Theme:
            clause = "_data LIKE '%.mtz'";
            break;
        // If customExtensions is null or empty, the clause is null, so Custom then matches every
        // row of the Files table.
        case Custom:
            clause = buildExtensionClause(customExtensions);
            break;
        case Other:{
            HashSet otherExtensionSets=new HashSet();
            // Other is built only from the code extension set, copied through a fresh HashSet.
            Collection codeSets=(Collection)this.extensionSets.get("code");
            otherExtensionSets.addAll(codeSets);
            String[] exts= new String[otherExtensionSets.size()];
            otherExtensionSets.toArray(exts);
            clause = buildExtensionClause(exts);
            break;

        }
        default:
            break;
        }
        return clause;
    }
    
    /*
     * Joins the extensions into "(_data LIKE '%.ext') OR ..." clauses,
     * or returns null when there are none.
     */
    private String buildExtensionClause(String[] extensions) {
        if (extensions == null || extensions.length == 0)
            return null;

        StringBuilder like = new StringBuilder();
        
        for (String ext : extensions) {
            String condition = "(_data LIKE '%." + ext + "') OR ";
            like.append(condition);
        }
        // Example: pdf and epub give "(_data LIKE '%.pdf') OR (_data LIKE '%.epub') OR ", and
        // cutting after the last ')' drops the trailing OR. Terms follow HashSet iteration order.
        int end = like.lastIndexOf(")") + 1;
        String excerpt=like.substring(0, end);
        return excerpt;
    }
    
    private Uri getContentUri(FileType cat){
        Uri result;
        // Ebook through Other fall through to the shared Files table. Unknown, System, Code and
        // Favorite reach default and get null.
        switch (cat) {
        case Ebook:;
        case Document:;
        case Audio:;
        case Archive:
        case Apk:;
        case Theme:;
        case Custom:;
        case Other:
            result = MediaStore.Files.getContentUri("external");
            break;
        case Picture:
            result = MediaStore.Images.Media.getContentUri("external");
            break;
        case Video:
            result = MediaStore.Video.Media.getContentUri("external");
            break;
        default:
            result= null;
            break;
        }
        return result;
    }
    
    /**
     * sortBy and ascending do not reach the query, which passes a null projection and a null sort
     * order; FileListingThread sorts the rows afterwards. Returns null when getContentUri gives
     * null.
     */
    public Cursor query2(FileType cat, SortOrder sortBy, boolean ascending){
        Uri uri = getContentUri(cat);
        String selection = buildSelection(cat);
        
        Cursor cursor = null;
        
        if(uri != null){
            cursor = context.getContentResolver().query(uri, null, selection, null, null);
        }
        
        return cursor;
    }
}
