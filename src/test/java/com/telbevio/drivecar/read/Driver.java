package com.telbevio.drivecar.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.backend.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.List;

/** AppRunner 加上按文字点击、点列表项里的控件、让时钟走、读请求的表单 */
public class Driver extends AppRunner {

    public Driver() throws Exception {
        super();
    }

    @Override
    public void answer(String path, String json) {
        try {
            super.answer(path, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Activity click(int id) {
        return click(mCurrent.findViewById(id));
    }

    public Activity click(View view) {
        // 防重复点击按时间判断：每次点击前让时钟走过间隔
        later(1100);
        view.performClick();
        return follow();
    }

    /** 点当前页面上显示 text 的控件（或接收点击的外层控件） */
    public Activity clickText(String text) {
        View view = find(mCurrent.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts());
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return click(view);
    }

    /** 点列表里显示 text 的那一项中的控件 id */
    public Activity clickIn(String text, int id) {
        View view = find(mCurrent.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return click(view.findViewById(id));
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 时钟走过 ms，执行到期的延时任务，再跟随跳转 */
    public Activity later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return follow();
    }

    /** path 的最后一个请求的表单字段 name；没有请求时为 null */
    public String form(String path, String name) {
        List<BackendServer.Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1).form.get(name);
    }

    public Activity current() {
        return mCurrent;
    }

    /** 最后打开的页面 */
    public String lastScreen() {
        return mScreens.get(mScreens.size() - 1);
    }
}
