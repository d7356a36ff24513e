/*
 * Chooses and remembers how file lists are ordered: there is one comparator per SortOrder, looked
 * up by the current static sortMethod, and the method code is saved in the com.xd.sort
 * preferences. The comparators read this class's static ascending and filesFirst flags when they
 * run, so changing a flag affects every later sort from every instance.
 */
package com.belvatix.xd.vfs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Comparator;
import java.util.HashMap;

/**
 * ascending, filesFirst, showHidden and sortMethod are static, so all FileSorter instances share them.
 * filesFirst defaults to false, which puts directories first.
 */
public class FileSorter {
    private SharedPreferences preferences;
    private Context context;
    static boolean ascending = true;
    static boolean filesFirst;
    static boolean showHidden;
    private static SortOrder sortMethod;
    private HashMap comparators = new HashMap();
    private Comparator nameComparator = new NameComparator2(this);
    
    private Comparator sizeComparator = new SizeComparator3(this);
    private Comparator timeComparator = new TimeComparator2(this);
    private Comparator typeComparator = new TypeComparator2(this);
    /**
     * sortMethod is set to SortByName and then replaced by the stored value in init, so building
     * any FileSorter discards an unsaved setSortOrder for all instances.
     */
    public FileSorter(Context context) {
        preferences = null;
        this.context = context;
        preferences = this.context.getSharedPreferences("com.xd.sort", 0);
        
        sortMethod = SortOrder.SortByName;
        comparators.put(SortOrder.SortByName, nameComparator);
        comparators.put(SortOrder.SortBySize, sizeComparator);
        comparators.put(SortOrder.SortByTime, timeComparator);
        comparators.put(SortOrder.SortByType, typeComparator);
        init();
    }
    
    /**
     * Turns a long difference into -1, 0 or 1 so it fits a comparator's int result; sizes 5 and 3
     * give 2, which returns 1.
     */
    int signum(long args){
        int signum = args>0 ?1:(args <0?-1 : 0);
        return signum;
    }

    
    final String PREF_NAME = "com.xd.sort";
    final String KEY_METHOD = "method";
    final String KEY_ORDER = "order";
    final String KEY_FILE_FIRST = "file_first";
    
    /**
     * a.tar.gz gives gz, a name without a dot gives "", and .bashrc gives bashrc.
     */
    public static String getExtension(String fileName)
    {
        int index = fileName.lastIndexOf('.');
        String extension;
        extension = index != -1 ? fileName.substring(index + 1, fileName.length()) : "";
        return extension;
    }

    /**
     * a.tar.gz gives a.tar, while both a dotless name and .bashrc give "".
     */
    public static String getBaseName(String fileName)
    {
        int index = fileName.lastIndexOf('.');
        String basename;
        basename = index != -1 ? fileName.substring(0, index) : "";
        return basename;
    }
    

    public SortOrder getSortOrder() {
        return sortMethod;
    }

    public void setSortOrder(SortOrder method) {
        sortMethod = method;
    }
    
    /**
     * setShowHidden and setAscending change the shared static flags in memory; nothing in this
     * class writes them to preferences.
     */
    public void setShowHidden(boolean show) {
        showHidden = show;
    }

    public void setAscending(boolean asc){
        ascending = asc;
    }
    
    /**
     * Codes 0-3 must match loadSortOrder. setSortOrder alone does not persist anything.
     */
    public void saveSortOrder(SortOrder method) {
        SharedPreferences.Editor edit = preferences.edit();
        switch (method) {
        case SortByName:
            edit.putInt(KEY_METHOD, 0);
            break;

        case SortBySize:
            edit.putInt(KEY_METHOD, 1);
            break;

        case SortByTime:
            edit.putInt(KEY_METHOD, 2);
            break;

        case SortByType:
            edit.putInt(KEY_METHOD, 3);
            break;
            
        default:
            edit.putInt(KEY_METHOD, 0);
            break;
        }
        // commit writes the code before returning.
        edit.commit();
    }
    
    public boolean isAscending() {
        return ascending;
    }
    
    /**
     * Returns the comparator for the current shared sortMethod, so a setSortOrder made through any
     * instance applies here.
     */
    public Comparator getComparator() {
        return (Comparator) comparators.get((sortMethod));
    }
    
    /**
     * A missing key or an unknown code gives SortByName.
     */
    public SortOrder loadSortOrder() {
        int ord = preferences.getInt(KEY_METHOD, 0);
        SortOrder method = SortOrder.SortByName;
        switch (ord) {
        case 0: 
            method = SortOrder.SortByName;
            break;

        case 1: 
            method = SortOrder.SortBySize;
            break;

        case 2: 
            method = SortOrder.SortByTime;
            break;
            
        case 3: 
            method = SortOrder.SortByType;
            break;
        }
        
        return method;
    }

    public void init() {
        sortMethod = loadSortOrder();
    }    
}
