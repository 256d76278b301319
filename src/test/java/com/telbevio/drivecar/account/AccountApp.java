package com.telbevio.drivecar.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.telbevio.drivecar.backend.BackendServer;

import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

/** 账号页面的测试用：包外调用 AppRunner（它只在上一层包内可见），另加输入和页面返回结果 */
class AccountApp {
    private final Object mRunner;

    AccountApp() throws Exception {
        Constructor<?> constructor = Class.forName("com.telbevio.drivecar.AppRunner").getDeclaredConstructor();
        constructor.setAccessible(true);
        mRunner = constructor.newInstance();
    }

    private Object call(String name, Object... args) {
        try {
            for (Method method : mRunner.getClass().getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(mRunner, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity launchMain() {
        return (Activity) call("launchMain");
    }

    Activity follow() {
        return (Activity) call("follow");
    }

    /** 像用户点了当前页面上看得见、可点的控件 id（几个标签页的同名控件里看得见的那个），然后跟随跳转 */
    Activity click(int id) {
        View view = shown(current().getWindow().getDecorView(), id);
        if (view == null || !view.isEnabled()) {
            throw new AssertionError("not clickable: " + current().getResources().getResourceEntryName(id));
        }
        return click(view);
    }

    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void answer(String path, String json) {
        call("answer", path, json);
    }

    @SuppressWarnings("unchecked")
    List<BackendServer.Request> requests(String path) {
        return (List<BackendServer.Request>) call("requests", path);
    }

    /** 等后台线程把文件 PUT 到 OSS（后端替身），返回它的路径 */
    String waitForUpload() throws Exception {
        java.lang.reflect.Field field = mRunner.getClass().getDeclaredField("mServer");
        field.setAccessible(true);
        BackendServer server = (BackendServer) field.get(mRunner);
        for (int i = 0; i < 300; i++) {
            for (BackendServer.Request request : server.getRequests()) {
                if (request.method.equals("PUT")) {
                    call("settle");
                    return request.path;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no upload");
    }

    /** path 最后一次请求的表单 */
    java.util.Map<String, String> form(String path) {
        List<BackendServer.Request> list = requests(path);
        return list.get(list.size() - 1).form;
    }

    void stop() {
        call("stop");
    }

    private java.lang.reflect.Field currentField() throws ReflectiveOperationException {
        java.lang.reflect.Field field = mRunner.getClass().getDeclaredField("mCurrent");
        field.setAccessible(true);
        return field;
    }

    Activity current() {
        try {
            return (Activity) currentField().get(mRunner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 回到仍开着的页面 activity（上面的页面已结束） */
    void show(Activity activity) {
        try {
            currentField().set(mRunner, activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 当前页面里网页最后打开的地址 */
    String loadedUrl() {
        return shadowOf(find(current().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> clz) {
        if (clz.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), clz);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 当前页面上 id 的文字 */
    String text(int id) {
        return ((android.widget.TextView) shown(current().getWindow().getDecorView(), id)).getText().toString();
    }

    /** 在当前页面的输入框 id 里输入 text */
    void type(int id, String text) {
        ((EditText) current().findViewById(id)).setText(text);
    }

    /** 点 view（对话框里的控件），然后跟随跳转 */
    Activity click(View view) {
        view.performClick();
        return follow();
    }

    /** 当前页面已结束：像系统一样把它的结果交给打开它的 caller，回到 caller */
    void returnResult(Activity caller) {
        ShadowActivity finished = shadowOf(current());
        answer(caller, finished.getResultCode(), finished.getResultIntent());
    }

    /** 给 caller 最后用 startActivityForResult 打开的页面（相册、裁剪）返回 data */
    void answer(Activity caller, int resultCode, Intent data) {
        // 最近一次 startActivityForResult 的页面
        ShadowActivity.IntentForResult last = shadowOf(caller).getNextStartedActivityForResult();
        show(caller);
        shadowOf(caller).receiveResult(last.intent, resultCode, data);
        follow();
    }
}
