/*
 * Resolves resource ids of the app's own package by name. The getXxxId methods call
 * Resources.getIdentifier with a fixed type. getResourceArray and getResourceInt instead read
 * static fields of the generated R$type class by reflection, which also reaches int arrays that
 * getIdentifier cannot return. Reflection failures are printed and turned into null or 0.
 */
package com.app.core.util;

import android.content.Context;

public final class ResHelper {
	
	/*
	 按名称获取anim类型资源的Id，找不到时返回0
	 */
	public static int getAnimId(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "anim",
				context.getPackageName());
	}


	/*
	 按名称获取color类型资源的Id，找不到时返回0
	 */
	public static int getColorId(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "color",
				context.getPackageName());
	}

	/*
	 按名称获取layout类型资源的Id，找不到时返回0
	 */
	public static int getLayoutId(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "layout",
				context.getPackageName());
	}

	/*
	 按名称获取drawable类型资源的Id，找不到时返回0
	 */
	public static int getDrawableId(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "drawable",
				context.getPackageName());
	}
	
	/*
	 按名称获取style类型资源的Id，找不到时返回0
	 */
	public static int getStyleId(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "style",
				context.getPackageName());
	}
	
	/*
	 按名称获取id类型资源的Id，找不到时返回0
	 */
	public static int getViewId(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "id",
				context.getPackageName());
	}
	
	/**
	 * For example, type "styleable" and name "Foo" read the field Foo of class
	 * <package>.R$styleable; the field is static, so the object passed to get is ignored.
	 */
	public static int[] getResourceArray(Context context, String type, String name) {  
        // 得到包名  
        String packageName = context.getPackageName();  
        try {  
            Class r = Class.forName(packageName + ".R$" + type);  
            if (r == null)  
                return null;  
            if (r.getField(name).get(r) == null)  
                return null;  
            // Only array values are returned; a non-null field that is not an array falls through
            // to the null at the end.
            if (r.getField(name).get(r).getClass().isArray()) {  
                int[] o = (int[]) r.getField(name).get(r);  
                return o;  
            }  
        } catch (ClassNotFoundException e) {  
            // Each caught reflection failure is printed and the method returns null.
            e.printStackTrace();  
        } catch (IllegalArgumentException e) {  
            e.printStackTrace();  
        } catch (SecurityException e) {  
            e.printStackTrace();  
        } catch (IllegalAccessException e) {  
            e.printStackTrace();  
        } catch (NoSuchFieldException e) {  
            e.printStackTrace();  
        }  
        return null;  
    }  
  
    /**
     * Reads a static int field the same way; 0 is returned when the class or field is missing or
     * unreadable, the same value getIdentifier gives for an unknown name.
     */
    public static int getResourceInt(Context context, String type, String name) {  
        int resId = 0;  
        // 得到包名  
        String packageName = context.getPackageName();  
        try {  
            Class r = Class.forName(packageName + ".R$" + type);  
            if (r != null)  
                resId = r.getField(name).getInt(r);  
  
        } catch (ClassNotFoundException e) {  
            e.printStackTrace();  
        } catch (IllegalArgumentException e) {  
            e.printStackTrace();  
        } catch (SecurityException e) {  
            e.printStackTrace();  
        } catch (IllegalAccessException e) {  
            e.printStackTrace();  
        } catch (NoSuchFieldException e) {  
            e.printStackTrace();  
        }  
        return resId;  
    } 
}
