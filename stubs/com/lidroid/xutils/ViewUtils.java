// Replacement for xUtils view injection (not served): sets @ViewInject fields to the views found by
// id and wires @OnClick and @OnItemClick methods as listeners, for the handler's own class.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewUtils {
    private interface Finder {
        View find(int id);
    }

    public static void inject(Activity activity) {
        inject(activity, activity::findViewById);
    }

    public static void inject(View view) {
        inject(view, view::findViewById);
    }

    public static void inject(Object handler, View root) {
        inject(handler, root::findViewById);
    }

    private static void inject(Object handler, Finder finder) {
        Class<?> type = handler.getClass();
        for (Field field : type.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) continue;
            View view = finder.find(inject.value());
            if (view == null) continue;
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Method method : type.getDeclaredMethods()) {
            method.setAccessible(true);
            OnClick click = method.getAnnotation(OnClick.class);
            if (click != null) {
                for (int id : click.value()) {
                    View view = finder.find(id);
                    if (view != null) view.setOnClickListener(v -> call(method, handler, v));
                }
            }
            OnItemClick itemClick = method.getAnnotation(OnItemClick.class);
            if (itemClick != null) {
                for (int id : itemClick.value()) {
                    View view = finder.find(id);
                    if (view instanceof AdapterView) {
                        ((AdapterView<?>) view).setOnItemClickListener(
                                (parent, item, position, rowId) -> call(method, handler, parent, item, position, rowId));
                    }
                }
            }
        }
    }

    private static void call(Method method, Object handler, Object... args) {
        try {
            method.invoke(handler, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }
}
