package com.telbevio.drivecar.voice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.backend.BackendServer;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** AppRunner 加上语音房、车友圈、分享的测试要的操作：点文字、选图、销毁已 finish 的页面 */
public class AppDriver extends AppRunner {

    public AppDriver() throws Exception {
    }

    /** 跟随跳转；当前页面已 finish 时，像系统一样销毁它 */
    @Override
    public Activity follow() {
        Activity activity = super.follow();
        if (activity != null && activity.isFinishing() && !activity.isDestroyed()) {
            Instrumentation instrumentation = new Instrumentation();
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
            settle();
        }
        return activity;
    }

    /** 像用户点了写着 text 的地方（在 root 之内）：点它或接收点击的最近的上层，然后跟随跳转 */
    public Activity tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return follow();
    }

    public Activity tap(String text) {
        return tap(mCurrent.getWindow().getDecorView(), text);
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

    /** 后端收到的 path 请求的表单字段（最后一次） */
    public Map<String, String> form(String path) {
        List<BackendServer.Request> found = requests(path);
        if (found.isEmpty()) {
            throw new AssertionError("no request to " + path);
        }
        return found.get(found.size() - 1).form;
    }

    /** path 收到过 PUT 上传的内容（OSS） */
    public boolean uploaded(String path) {
        return requests(path).stream().anyMatch(r -> r.method.equals("PUT") && r.parts.get(0).bytes.length > 0);
    }

    /**
     * 用户在 EasyPhotos 替身（album）打开的系统选图里选了相册的一张图：host 收到替身的结果，回到 host
     */
    public Activity pickImage(Activity host, Activity album) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 系统选图返回 content Uri
        Uri uri = FileProvider.getUriForFile(album, "com.telbevio.drivecar.fileProvider", file);
        shadowOf(album.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        ShadowActivity shadowAlbum = shadowOf(album);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowAlbum.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(host).receiveResult(album.getIntent(), shadowAlbum.getResultCode(), shadowAlbum.getResultIntent());
        mCurrent = host;
        return follow();
    }
}
