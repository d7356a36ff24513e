/*
 * Presents media store categories as a navigable space and keeps the media store in step with file
 * operations. navigateTo maps a name from the categories string array to a FileType, and
 * loadInBackground then starts a FileListingThread that reads that category. The insert, update,
 * delete and move methods write rows of the external Files table. One instance is kept per
 * process, and it shares the single FileCategoryLibrary.
 */
package com.belvatix.xd.vfs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.vfs.exception.FileSystemException;
import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FileLoadController extends BaseDisplayer {
    private final Context context;
    private final String volumeName="external";
    public String[] categoryNames = null;
    private static FileLoadController instance;
    
    /**
     * Set only by navigateTo and read by FileListingThread, so it stays null until a valid name is
     * chosen.
     */
    FileType category;
    
    private final HashMap categoryByName = new HashMap();
    
    final FileCategoryLibrary categoryLibrary;
    
    private final ContentResolver contentResolver;
    
    public static FileLoadController getInstance(Context context){
        if(instance == null){
            synchronized(FileLoadController.class){
                if(instance==null){
                    instance = new FileLoadController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The categories string array must have at least eight entries, or mapCategoryNames throws
     * ArrayIndexOutOfBoundsException.
     */
    protected FileLoadController(Context context) {
        super(context);
        
        this.context = context.getApplicationContext();
        categoryLibrary=FileCategoryLibrary.getInstance(context);
                
        contentResolver =context.getContentResolver();
        
        categoryNames=context.getResources().getStringArray(R.array.categories);
        
        mapCategoryNames();
    }
    
    /**
     * Only these eight types can be reached by name. If two names in the array are equal, the
     * later mapping wins.
     */
    private void mapCategoryNames(){
        categoryByName.put(categoryNames[0], FileType.Ebook);
        categoryByName.put(categoryNames[1], FileType.Picture);
        categoryByName.put(categoryNames[2], FileType.Audio);
        categoryByName.put(categoryNames[3], FileType.Video);
        categoryByName.put(categoryNames[4], FileType.Other);
        categoryByName.put(categoryNames[5], FileType.Archive);
        categoryByName.put(categoryNames[6], FileType.Document);
        categoryByName.put(categoryNames[7], FileType.Apk);
    }
    
    void sortFiles(List list){
        Collections.sort(list, sortSettings.getComparator());
    }
    
    /**
     * Rewrites the row for fileInfo from its current fields, finding it by db id or, failing that,
     * by oldPath. Returns false when no row is found or none changes. DATE_MODIFIED is in seconds,
     * so 90500 ms is stored as 90, and an extension MimeTypeMap does not know stores a null mime
     * type.
     */
    public boolean updateFile(FileBaseInfo fileInfo,String oldPath){
       Uri uri = MediaStore.Files.getContentUri(volumeName); 
        
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, fileInfo.getPath());
        values.put(MediaStore.MediaColumns.SIZE, fileInfo.getSize());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileInfo.getName());
        values.put(MediaStore.MediaColumns.TITLE, PathUtils.stripExtension(fileInfo.getName()));
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, fileInfo.getModifyTime() / 1000);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(PathUtils.getFileExtension(fileInfo.getName()));
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        
        int id =-1;
        if(fileInfo.getDbId()>=0){
            id=fileInfo.getDbId();
        }
        
        // look the row up by its old path when the id is unknown
        if(id<0){
            // Column 0 of the first matching row is taken as the id used in the _ID match below.
            Cursor	 cursor =contentResolver.query(uri, null, MediaStore.MediaColumns.DATA+ "=?", new String[]{oldPath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    id = cursor.getInt(0);
                }
                cursor.close();
            }
        }
        
        if(id<0)
            return false;
        else{
         int result=  contentResolver.update(uri, values, BaseColumns._ID+"="+id, null);
         return result>0?true:false;
        }
    }
    
    
    /**
     * Adds one row for an existing file: null throws NullPointerException and a missing file
     * throws FileNotFoundException. Returns true when the resolver hands back a row Uri.
     */
    public boolean insertFile(File file) throws FileNotFoundException{
        if(file == null){
            throw new NullPointerException();
        }
        else if(!file.exists()){
            throw new FileNotFoundException();
        }
        
        
        Uri uri = MediaStore.Files.getContentUri(volumeName); 
        
        ContentValues values = new ContentValues();
        // From Android 10 the store takes the folder as RELATIVE_PATH and refuses _data; the card's
        // root gives an empty one, which the store fills with its default folder.
        String ext = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        // Example: with storage directory /sd, ext is /sd/, and /sd/Download/a.pdf gives
        // RELATIVE_PATH Download/. Files outside /sd/, or on older SDKs, use the _data column.
        if (android.os.Build.VERSION.SDK_INT >= 29 && file.getAbsolutePath().startsWith(ext))
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, (file.getParent() + "/").substring(ext.length()));
        else
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.TITLE, PathUtils.stripExtension(file.getName()));
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(PathUtils.getFileExtension(file.getName()));
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        
       Uri insertUri= contentResolver.insert(uri, values);
        if(null!=insertUri)
            return true;
        return false;
    }
    public boolean insertFilePath(String path)throws FileNotFoundException{
        return insertFile(new File(path));
    }
    
    /**
     * A null or empty path counts as done and returns true without a query. Otherwise every row
     * whose _data equals the path is removed, and true means at least one was removed.
     */
    public boolean deleteFile(String path){
        if(path==null || path.equals("")){
            return true;
        }
        else{
            Uri uri = MediaStore.Files.getContentUri(volumeName); 
            int result=contentResolver.delete(uri,  MediaStore.MediaColumns.DATA+"=?", new String[]{path});
            if(result<=0)
            	return false; 
            else
            	return true;
        
        }
    }
    
    /**
     * Works on media store rows: the target row is inserted first, and the source row is deleted
     * only if that insert succeeded, so a failed insert leaves the old row in place. The return
     * value reflects only the insert.
     */
    public boolean moveFile(File fromFile,File toFile)throws FileNotFoundException{
        if(fromFile==null || toFile==null){
            throw new NullPointerException();
        }else{
            if(!toFile.exists()){
                throw new FileNotFoundException();
            }
            
            boolean hasMove=false;
            if(insertFile(toFile)){
                hasMove=true;
                deleteFile(fromFile.getAbsolutePath());
            }
            return hasMove;
        }
    }
    
    /**
     * Every path resolves to rootPath, so getDisplayPath reports the root and not the chosen
     * category name.
     */
    @Override
    String resolvePath(String fileBasicInfo) {
        return rootPath;
    }

    @Override
    String getParentPath(String path) {
        return rootPath;
    }
    
    @Override
    public void goHome() {
        throw new UnsupportedOperationException("moveToRootAsync() is not supported in XDFileLibraryHelper");
    }

    @Override
    public boolean canOpen(String info) {
        return false;
    }
    
    /**
     * An unknown name throws FileSystemException before the category or current path changes. A
     * known name sets category before the base class records the path.
     */
    @Override
    public void navigateTo(String path) throws FileSystemException {
        if (categoryByName.containsKey(path)) {
            category = (FileType) categoryByName.get(path); 
            super.navigateTo(path);
        } else {
            throw new FileSystemException();
        }
    }
    
    /**
     * Each call starts a separate thread; synchronized only orders the starts, so two calls give
     * two listings and two callbacks.
     */
    @Override
    public synchronized void loadInBackground() {
        new FileListingThread(this).start();
    }

    @Override
    public void goParent() {
        throw new UnsupportedOperationException("listBrotherFilesAsync() is not supported in XDFileLibraryHelper");
    }

    public void refresh() {
    }

    /**
     * Detaches the listener, so this singleton no longer calls back into a closed screen.
     */
    public void release() {
        listener = null;
    }
}
