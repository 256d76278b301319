package com.telbevio.drivecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevio.drivecar.backend.BackendServer;
import com.telbevio.drivecar.ui.activity.SplashActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 像 Android 一样运行应用：清单里的 Application 已由 Robolectric 创建，从启动页开始，
 * 每次跳转都打开下一个页面；后端是本机上的后端替身（清单 HOST_URL 的端口）。
 */
public class AppRunner {
    /** 清单 meta-data HOST_URL 的端口（构建时的 backend.port） */
    public static final int PORT = Integer.getInteger("backend.port", 18080);

    public final BackendServer mServer = new BackendServer();
    public final List<String> mScreens = new ArrayList<>();
    public final List<String> mOutside = new ArrayList<>();
    public Activity mCurrent;

    private final File mData;

    /** 后端替身答复示例数据（的副本）；它要在应用创建之前启动（测试的 @BeforeClass） */
    public AppRunner() throws Exception {
        mData = Files.createTempDirectory("backend").toFile();
        copy(new File("stubs/server/data"), mData);
        mServer.start(PORT, mData);
    }

    /** 让后端替身对 path 答复 json（一个测试自己的数据） */
    public void answer(String path, String json) throws IOException {
        File file = new File(mData, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(File from, File to) throws IOException {
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                copy(file, target);
            } else {
                Files.copy(file.toPath(), target.toPath());
            }
        }
    }

    /** 后端收到的 path 请求 */
    public List<BackendServer.Request> requests(String path) {
        List<BackendServer.Request> found = new ArrayList<>();
        for (BackendServer.Request request : mServer.getRequests()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** 首次启动并走完引导和协议，停在首页 */
    public Activity launchMain() {
        start();
        return passFirstRun();
    }

    /** 像用户点了 id 对应的控件，然后跟随跳转 */
    public Activity click(int id) {
        mCurrent.findViewById(id).performClick();
        return follow();
    }

    public void stop() {
        mServer.stop();
    }

    /** 打开启动页，之后按应用自己的跳转打开每个页面，直到不再跳转 */
    public Activity start() {
        mScreens.clear();
        open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        return follow();
    }

    /** 打开已启动的下一个页面，直到不再跳转 */
    public Activity follow() {
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // 系统的权限对话框，已在 answerPermissions 里回答
                continue;
            } else if (next.getComponent() == null) {
                // 交给别的应用的跳转
                mOutside.add(next.toString());
            } else if (PermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
                answerPermissions(next);
            } else {
                open(next);
            }
            settle();
        }
        return mCurrent;
    }

    /** 首次运行时用户的操作：翻到引导的最后一页点按钮，在协议页点同意 */
    public Activity passFirstRun() {
        ViewPager pager = mCurrent.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        mCurrent.findViewById(R.id.jump_text).performClick();
        follow();
        mCurrent.findViewById(R.id.again_text).performClick();
        return follow();
    }

    /** 系统的权限对话框：用户点了允许 */
    private void answerPermissions(Intent intent) {
        String[] permissions = intent.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Activity dialog = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        int[] grants = new int[permissions.length];
        Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
        dialog.onRequestPermissionsResult(0, permissions, grants);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> clz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            mCurrent = Robolectric.buildActivity(clz, intent).setup().get();
            mScreens.add(clz.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 等到后端不再收到请求、主线程没有待办的消息 */
    public void settle() {
        int last = -1;
        for (int i = 0, stable = 0; i < 300 && stable < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int count = mServer.getRequests().size();
            stable = count == last ? stable + 1 : 0;
            last = count;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 当前页面上看得见的文字 */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(mCurrent.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
