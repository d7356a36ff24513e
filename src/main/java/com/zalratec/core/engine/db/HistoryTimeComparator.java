/*
 * Orders history records by lastReadTime, oldest first, so a sort with it puts the most recently
 * read book last.
 */
package com.zalratec.core.engine.db;

import java.util.Comparator;

public final class HistoryTimeComparator implements Comparator {
     final CoreBookDB bookDb;

     public HistoryTimeComparator(CoreBookDB db)
     {
    	 bookDb = db;
     }
     
     @Override
     public int compare(Object o1, Object o2) {
    	 // Both arguments must be CoreDBHistory, or the casts throw ClassCastException.
    	 CoreDBHistory c1 = (CoreDBHistory) o1;
    	 CoreDBHistory c2 = (CoreDBHistory) o2;
    	 long time1 = c1.getLastReadTime();
    	 long time2 = c2.getLastReadTime();

    	 if(time1 == time2){
    		 return 0;
    	 }else{

    		 // Compares rather than subtracts, so large times cannot overflow.
    		 return (time1 > time2) ? 1 : -1;
    	 }
     }

}
