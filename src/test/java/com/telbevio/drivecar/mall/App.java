package com.telbevio.drivecar.mall;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/** 商城、钱包测试用的 AppRunner：点列表项、弹窗和对话框里的控件 */
public class App extends AppRunner {

    public App() throws Exception {
    }

    @Override
    public void answer(String path, String json) {
        try {
            super.answer(path, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 点 view（列表项、弹窗里的控件），然后跟随跳转 */
    public Activity click(View view) {
        view.performClick();
        return follow();
    }

    /** 点当前页面列表 recyclerId 第 index 项里的 childId 控件 */
    public Activity clickItem(int recyclerId, int index, int childId) {
        return click(item(mCurrent, recyclerId, index, childId));
    }

    /** activity 的列表 recyclerId 第 index 项里的 childId 控件（列表按足够高排好，每项都有） */
    public static View item(Activity activity, int recyclerId, int index, int childId) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler.findViewHolderForAdapterPosition(index).itemView.findViewById(childId);
    }

    /** path 的最后一个请求 */
    public BackendServer.Request last(String path) {
        List<BackendServer.Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** root 里文字为 text 的控件 */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** root 里 clz 类的控件 */
    public static <T extends View> List<T> findAll(View root, Class<T> clz, List<T> found) {
        if (clz.isInstance(root)) {
            found.add(clz.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                findAll(((ViewGroup) root).getChildAt(i), clz, found);
            }
        }
        return found;
    }

    /** 最近弹出的 PopupWindow 的内容 */
    public static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** 最近弹出的对话框的内容 */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
