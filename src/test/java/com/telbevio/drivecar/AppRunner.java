package com.telbevio.drivecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import aldevel.appbase.jumper.BaseIntent;

import com.telbevio.drivecar.backend.BackendServer;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.ui.activity.SplashActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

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

    private static final List<Activity> sOpened = new ArrayList<>();

    private final File mData;

    /** 后端替身答复示例数据（的副本）；它要在应用创建之前启动（测试的 @BeforeClass） */
    public AppRunner() throws Exception {
        mData = Files.createTempDirectory("backend").toFile();
        copy(new File("stubs/server/data"), mData);
        mServer.start(PORT, mData);
    }

    /** 让后端替身对 path 答复 json（一个测试自己的数据） */
    public void answer(String path, String json) {
        File file = new File(mData, path + ".json");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 后端替身对 path 重新答复示例数据 */
    public void restore(String path) throws IOException {
        Files.copy(new File("stubs/server/data" + path + ".json").toPath(), new File(mData, path + ".json").toPath(), StandardCopyOption.REPLACE_EXISTING);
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

    /** path 最后一次请求的表单 */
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

    /** 首次启动并走完引导和协议，停在首页 */
    public Activity launchMain() {
        start();
        return passFirstRun();
    }

    /** 像用户点了当前页面上看得见、可点的控件 id（几个标签页的同名控件里看得见的那个），然后跟随跳转 */
    public Activity click(int id) {
        View view = shown(id);
        if (view == null || !view.isEnabled()) {
            throw new AssertionError("not clickable: " + mCurrent.getResources().getResourceEntryName(id));
        }
        return click(view);
    }

    /** 点 view（列表项、弹窗里的控件），然后跟随跳转；防连点按时间判断，点之前时钟先走过间隔 */
    public Activity click(View view) {
        later(1100);
        view.performClick();
        return follow();
    }

    /** 点 root 之内写着 text 的地方：它或接收点击的最近的上层 */
    public Activity clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts());
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return click(view);
    }

    /** 点当前页面上写着 text 的地方 */
    public Activity clickText(String text) {
        return clickText(mCurrent.getWindow().getDecorView(), text);
    }

    /** 当前页面列表 recyclerId 的第 index 项（列表按足够高排好，每项都有） */
    public View row(int recyclerId, int index) {
        RecyclerView recycler = mCurrent.findViewById(recyclerId);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler.findViewHolderForAdapterPosition(index).itemView;
    }

    /** 点当前页面列表 recyclerId 第 index 项里的 childId 控件 */
    public Activity clickItem(int recyclerId, int index, int childId) {
        return click(row(recyclerId, index).findViewById(childId));
    }

    /** 点列表里写着 text 的那一项中的控件 id */
    public Activity clickIn(String text, int id) {
        View view = find(mCurrent.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return click(view.findViewById(id));
    }

    /** 点最近弹出的列表对话框的第 index 项 */
    public Activity chooseItem(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        return follow();
    }

    /** 在当前页面的输入框 id 里输入 text */
    public void type(int id, String text) {
        ((TextView) mCurrent.findViewById(id)).setText(text);
    }

    /** 当前页面上看得见的 id 的文字 */
    public String text(int id) {
        return ((TextView) shown(id)).getText().toString();
    }

    /** 当前页面里网页最后打开的地址 */
    public String loadedUrl() {
        return shadowOf(findAll(mCurrent.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
    }

    /** 最后打开的页面 */
    public String lastScreen() {
        return mScreens.get(mScreens.size() - 1);
    }

    /** 时钟走过 ms，执行到期的延时任务，再跟随跳转 */
    public Activity later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return follow();
    }

    /** 像应用一样用 JUMPER 打开页面（没有页面调用的入口），然后跟随跳转 */
    public Activity jump(BaseIntent intent) {
        intent.startActivity(RuntimeEnvironment.getApplication());
        return follow();
    }

    /** finished 已结束：像系统一样把它的结果交给打开它的 caller，回到 caller */
    public Activity returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        mCurrent = caller;
        return follow();
    }

    /** 用户在 EasyPhotos 替身 album 打开的系统选择器里选了 uri；返回 album 的结果 */
    public static Intent choose(Activity album, Uri uri) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return shadowOf(album).getResultIntent();
    }

    /** 用户在 album 里选了相册的一张图（系统选图返回 content Uri），回到 host */
    public Activity pickImage(Activity host, Activity album) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = FileProvider.getUriForFile(album, "com.telbevio.drivecar.fileProvider", file);
        shadowOf(album.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        choose(album, uri);
        return returnResult(host, album);
    }

    /** 最近弹出、正在显示的 PopupWindow 的内容 */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no popup window");
        }
        return window.getContentView();
    }

    /** 最近弹出、正在显示的对话框的内容 */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog");
        }
        return dialog.getWindow().getDecorView();
    }

    /** 像用户拨动滚轮一样选中 value */
    public static void pick(NumberPicker wheel, int value) {
        try {
            Method method = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            method.setAccessible(true);
            method.invoke(wheel, value, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** root 和它之内的每个控件（先序） */
    private static List<View> views(View root, List<View> found) {
        found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), found);
        }
        return found;
    }

    /** root 之内 clz 类的控件 */
    public static <T extends View> List<T> findAll(View root, Class<T> clz) {
        return views(root, new ArrayList<>()).stream().filter(clz::isInstance).map(clz::cast).collect(Collectors.toList());
    }

    /** root 之内看得见的、match 的第一个控件 */
    private static View find(View root, Predicate<View> match) {
        return views(root, new ArrayList<>()).stream().filter(v -> v.isShown() && match.test(v)).findFirst().orElse(null);
    }

    private static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private View shown(int id) {
        return find(mCurrent.getWindow().getDecorView(), v -> v.getId() == id);
    }

    public void stop() {
        mServer.stop();
    }

    /** 打开启动页，之后按应用自己的跳转打开每个页面，直到不再跳转 */
    public Activity start() {
        mScreens.clear();
        // 事件总线是全局的：先前测试留下的页面不再收事件（Android 上它们早已销毁）
        for (Activity activity : sOpened) {
            Const.BUS.unregister(activity);
        }
        sOpened.clear();
        try {
            // FileProvider 静态缓存了最先用它的测试的存储目录；每个测试的目录是新的
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        for (Activity activity : sOpened) {
            if (activity.isFinishing() && !activity.isDestroyed()) {
                // 已 finish 的页面：像系统一样销毁它
                Instrumentation instrumentation = new Instrumentation();
                instrumentation.callActivityOnPause(activity);
                instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
                settle();
            }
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
            sOpened.add(mCurrent);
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
        return visibleTexts(mCurrent.getWindow().getDecorView());
    }

    /** root 之内看得见的文字（弹窗、对话框） */
    public static List<String> visibleTexts(View root) {
        return findAll(root, TextView.class).stream()
                .filter(v -> v.isShown() && v.getText().length() > 0).map(v -> v.getText().toString()).collect(Collectors.toList());
    }
}
