/*
 * Looks up resource ids by name at runtime, against the context's package name. The get*Id helpers
 * call Resources.getIdentifier with a fixed resource type and return 0 when no resource matches.
 * The two getR* helpers read static fields of the R inner classes by reflection, print any
 * failure, and return null or 0.
 */
package com.quavomex.pdfdemo.util;

import android.content.Context;

public final class ResourceIds
{

    public static int getColorId(final Context context, final String resourceId)
    {
        return context.getResources().getIdentifier(resourceId, "color", context.getPackageName());
    }

    public static int getDrawableId(final Context context, final String resourceId)
    {
        return context.getResources().getIdentifier(resourceId, "drawable", context.getPackageName());
    }

    public static int[] getRArrayValue(final Context mContext, final String className, final String type)
    {
        final String PACKAGE_NAME = mContext.getPackageName();
        // For className "styleable" this builds "<package>.R$styleable", the binary name of the
        // nested class R.styleable, which Class.forName requires.
        final String CLASS_NAME = PACKAGE_NAME + ".R$" + className;
        try
        {
            final Class mClass = Class.forName(CLASS_NAME);
            // Field.get on a static field ignores its object argument, so passing the Class works.
            // A missing field throws NoSuchFieldException, and a value that is not an array falls
            // through to return null.
            if (mClass != null && mClass.getField(type).get(mClass) != null && (mClass.getField(type).get(mClass).getClass()).isArray())
            {
                return (int[]) mClass.getField(type).get(mClass);
            }
        }
        catch (final ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (final IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (final SecurityException e)
        {
            e.printStackTrace();
        }
        catch (final IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (final NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static int getRFieldValue(final Context mContext, final String className, final String fieldName)
    {
        // Stays 0 if the class or field cannot be read, which matches getIdentifier's not-found
        // value.
        int value = 0;
        final String PACKAGE_NAME = mContext.getPackageName();
        final String CLASS_NAME = PACKAGE_NAME + ".R$" + className;

        try
        {
            final Class<?> mClass = Class.forName(CLASS_NAME);
            if (mClass != null)
            {
                // getInt throws IllegalArgumentException when the field is not an int; that
                // exception is caught, and value stays 0.
                value = mClass.getField(fieldName).getInt(mClass);
            }
        }
        catch (final ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (final IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (final SecurityException e)
        {
            e.printStackTrace();
        }
        catch (final IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (final NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        return value;
    }

    public static int getLayoutId(final Context context, final String resourceId)
    {
        return context.getResources().getIdentifier(resourceId, "layout", context.getPackageName());
    }

    public static int getStringId(final Context context, final String resourceId)
    {
        return context.getResources().getIdentifier(resourceId, "string", context.getPackageName());
    }

    public static int getViewId(final Context context, final String resourceId)
    {
        return context.getResources().getIdentifier(resourceId, "id", context.getPackageName());
    }
}
