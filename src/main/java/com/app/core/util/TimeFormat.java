/*
 * Turns a timestamp, given as epoch milliseconds or as yyyy-MM-dd hh:mm:ss text, into a Chinese
 * age label for days, weeks, hours, minutes or seconds ago, falling back to the full date after 30
 * days.
 */
package com.app.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormat {
	private static String formatRelativeTime(long millis) {
		String time = "";
		long dg= System.currentTimeMillis() - millis;
		
		// Whole days come from integer division: 8 days gives d=8, the one-week label. At d=0 it
		// drops to hours, then minutes, then seconds, leaving an empty string under one second or
		// for future times.
		long d = dg /(1000*60*60*24);
		if(d >= 7 && d < 15){
			time = "一周前";
		}else if(d >= 15 && d < 23){
			time = "两周前";
		}else if (d > 0 && d < 7){
			time = d + "天前";			
		}else if(d >= 23 && d <= 30){
			time = "三周前";
		}else if(d > 30){
			SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			time =  sim.format(new Date(millis));
		}else{
			long h= dg /(1000*60*60);
			if(h > 0){
				time = h + "个小时前";	
			}else{
			long m= dg /(1000*60);
			if(m > 0){
				time = m + "分钟前";
			}else{
				long s= dg /(1000);
				if(s > 0){
					time = s + "秒前";
				}
			}
			}
		}
		return time;
	}
	
	public static String formatTimeString(String str){
		try{
			 str = formatRelativeTime(Long.parseLong(str));
	 	}catch(Exception e){
			// If both parses fail, the input string is returned unchanged.
			try{
			 SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			 str = formatRelativeTime(sim.parse(str).getTime());
			}catch(ParseException exce){}
		}
		return str;
	}
}
