package com.telbevio.drivecar.task;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telbevio.drivecar.backend.BackendServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/** 调用 com.telbevio.drivecar.AppRunner（它只在自己的包内可见） */
public class AppCaller {
    private final Object mRunner;

    public AppCaller() throws Exception {
        Constructor<?> c = Class.forName("com.telbevio.drivecar.AppRunner").getDeclaredConstructor();
        c.setAccessible(true);
        mRunner = c.newInstance();
    }

    public Object call(String name, Object... args) {
        try {
            for (Method m : mRunner.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(mRunner, args);
                }
            }
            Field f = mRunner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(mRunner);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity launchMain() {
        return (Activity) call("launchMain");
    }

    public Activity click(int id) {
        return (Activity) call("click", id);
    }

    public Activity follow() {
        return (Activity) call("follow");
    }

    public Activity current() {
        return (Activity) call("mCurrent");
    }

    @SuppressWarnings("unchecked")
    public List<String> screens() {
        return (List<String>) call("mScreens");
    }

    @SuppressWarnings("unchecked")
    public List<String> texts() {
        return (List<String>) call("visibleTexts");
    }

    public void answer(String path, String json) {
        call("answer", path, json);
    }

    @SuppressWarnings("unchecked")
    public List<BackendServer.Request> requests(String path) {
        return (List<BackendServer.Request>) call("requests", path);
    }

    /** 后端收到的全部请求 */
    public List<BackendServer.Request> allRequests() {
        return ((BackendServer) call("mServer")).getRequests();
    }

    /** 当前页面上列表 recyclerId 的第 position 行 */
    public View row(int recyclerId, int position) {
        RecyclerView recycler = current().findViewById(recyclerId);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
