package com.telbevio.drivecar.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.backend.BackendServer;
import com.telbevio.drivecar.config.OssConfig;
import com.telbevio.drivecar.manage.UpgradeManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 内容管理（白名单用户）：Banner 列表、置顶/禁用/删除、添加和修改 Banner，发布养车窍门文章和帮主直播间视频 */
@RunWith(RobolectricTestRunner.class)
public class SystemManagerTest {
    static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":true}";
    static final String BANNERS = "/oc/a/manager/banner/list/query";
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    private static String banner(int id, String target) {
        return "{\"bId\":" + id + ",\"bIcon\":\"" + OssConfig.BASEURL + "opencar/b" + id + ".jpeg\",\"bSort\":" + (id - 10)
                + ",\"status\":1,\"targetType\":3,\"targetValue\":\"" + target + "\",\"validStart\":1700000000000,\"validEnd\":1900000000000}";
    }

    private static String startup(String whiteList) {
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"whiteListUsers\":[" + whiteList + "],\"agoraMainShow\":true}}";
    }

    /** 应用创建时已发出 startup 请求：等它答完，再换上这份白名单，让应用像启动时一样重新取一次 */
    private void whiteList(String users) throws InterruptedException {
        mApp.settle();
        int startUps = mApp.requests("/oc/a/sys/startup").size();
        mApp.answer("/oc/a/sys/startup", startup(users));
        UpgradeManager.startUp();
        waitFor("/oc/a/sys/startup", startUps + 1);
        mApp.settle();
    }

    private void openManager() throws InterruptedException {
        // 示例用户 10001 在白名单里
        whiteList("\"10001\"");
        mApp.answer(BANNERS, "{\"code\":0,\"msg\":\"\",\"data\":{\"pageData\":{\"haveNext\":false,\"data\":["
                + banner(11, "10001") + "," + banner(12, "20001") + "]}}}");
        mApp.launchMain();
        assertEquals(View.VISIBLE, mApp.mCurrent.findViewById(R.id.release_image).getVisibility());
        mApp.click(R.id.release_image);
    }

    /** 等到后端收到第 count 个 path 请求（后台线程上传、异步的刷新） */
    private BackendServer.Request waitFor(String path, int count) throws InterruptedException {
        for (int i = 0; i < 100 && mApp.requests(path).size() < count; i++) {
            Thread.sleep(100);
            mApp.follow();
        }
        List<BackendServer.Request> found = mApp.requests(path);
        assertTrue("requests to " + path + ": " + found.size(), found.size() >= count);
        return found.get(found.size() - 1);
    }

    /** OSS 上传：后端替身收到了 path 的 PUT */
    private void assertUploaded(String path) {
        assertTrue(path, mApp.uploaded(path));
    }

    @Test
    public void userOutsideWhiteListHasNoContentManagerEntry() throws Exception {
        whiteList("\"20002\"");
        mApp.launchMain();
        assertEquals(View.GONE, mApp.mCurrent.findViewById(R.id.release_image).getVisibility());
    }

    @Test
    public void whiteListedUserOpensContentManager() throws Exception {
        openManager();
        assertEquals("SystemManagerActivity", mApp.lastScreen());
        List<String> texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.contains("内容管理") && texts.contains("Banner广告位管理")
                && texts.contains("养车窍门管理") && texts.contains("帮主直播间管理"));
        mApp.clickText("热点视频管理");
        assertEquals("ReleaseActivity", mApp.lastScreen());
    }

    @Test
    public void bannersAreToppedForbiddenAndRemoved() throws Exception {
        mApp.answer("/oc/a/manager/banner/top", OK);
        mApp.answer("/oc/a/manager/banner/forbidden", OK);
        mApp.answer("/oc/a/manager/banner/remove", OK);
        openManager();
        mApp.clickText("Banner广告位管理");
        assertEquals("BannerListActivity", mApp.lastScreen());

        mApp.clickIn("跳转地址:20001", R.id.button_3);
        assertEquals("12", mApp.form("/oc/a/manager/banner/top").get("bannerId"));
        List<String> texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.indexOf("跳转地址:20001") < texts.indexOf("跳转地址:10001"));

        mApp.clickIn("跳转地址:10001", R.id.button_2);
        mApp.click(AppRunner.dialog().findViewById(R.id.ok));
        assertEquals("11", mApp.form("/oc/a/manager/banner/forbidden").get("bannerId"));
        assertTrue(mApp.visibleTexts().toString().contains("状态:禁用       Id:11"));

        mApp.clickIn("跳转地址:20001", R.id.button_1);
        mApp.click(AppRunner.dialog().findViewById(R.id.ok));
        assertEquals("12", mApp.form("/oc/a/manager/banner/remove").get("bannerId"));
        assertFalse(mApp.visibleTexts().contains("跳转地址:20001"));
    }

    @Test
    public void editedBannerIsSentAsModify() throws Exception {
        mApp.answer("/oc/a/manager/banner/modify", OK);
        openManager();
        mApp.clickText("Banner广告位管理");
        int lists = mApp.requests(BANNERS).size();
        mApp.clickIn("跳转地址:10001", R.id.root_view);
        assertEquals("AddBannerActivity", mApp.lastScreen());
        assertTrue(mApp.visibleTexts().contains("修改"));

        mApp.type(R.id.sort_edit, "5");
        mApp.click(R.id.save_text);
        BackendServer.Request modify = mApp.requests("/oc/a/manager/banner/modify").get(0);
        assertEquals("11", modify.form.get("bannerId"));
        assertEquals(OssConfig.BASEURL + "opencar/b11.jpeg", modify.form.get("bannerCover"));
        assertEquals("3", modify.form.get("targetType"));
        assertEquals("10001", modify.form.get("targetValue"));
        assertEquals("5", modify.form.get("bannerSort"));
        assertTrue(mApp.mCurrent.isFinishing());
        // 列表收到 RefreshBannerEvent 后重新查询
        waitFor(BANNERS, lists + 1);
    }

    @Test
    public void newBannerUploadsPictureAndIsAdded() throws Exception {
        mApp.answer("/oc/a/manager/banner/add", OK);
        openManager();
        mApp.clickText("Banner广告位管理");
        Activity add = mApp.click(R.id.release_text);
        assertEquals("AddBannerActivity", mApp.lastScreen());

        // 相册里选一张图：系统相册的 ACTION_PICK 返回媒体库的一项
        File picture = file(add, "banner.jpeg");
        ShadowContentResolver.registerProviderInternal("media", new MediaProvider(picture));
        mApp.click(R.id.add_banner_view);
        shadowOf(add).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        mApp.later(2000);

        mApp.click(add.findViewById(R.id.jump_type_value_text));
        pick(3);
        mApp.type(R.id.jump_url_edit, "10001");
        mApp.type(R.id.sort_edit, "1");
        mApp.click(add.findViewById(R.id.start_edit));
        pick(0);
        mApp.click(add.findViewById(R.id.end_edit));
        pick(1); // 失效时间：明年
        mApp.click(add.findViewById(R.id.save_text));

        BackendServer.Request request = waitFor("/oc/a/manager/banner/add", 1);
        String cover = request.form.get("bannerCover");
        assertTrue(cover, cover.startsWith("/10002/img/") && cover.endsWith(".jpeg"));
        assertUploaded(cover);
        assertEquals("3", request.form.get("targetType"));
        assertEquals("10001", request.form.get("targetValue"));
        assertEquals("1", request.form.get("bannerSort"));
        assertTrue(request.form.toString(), request.form.get("validStart").compareTo(request.form.get("validEnd")) < 0);
    }

    @Test
    public void carTipsArticleIsPublishedWithCover() throws Exception {
        mApp.answer("/oc/a/manager/mp/info/publish", OK);
        openManager();
        Activity release = mApp.clickText("养车窍门管理");
        assertEquals("ReleaseArticleActivity", mApp.lastScreen());
        mApp.type(R.id.title_edit, "冬季如何保养电瓶");
        mApp.type(R.id.url_edit, "https://mp.weixin.qq.com/s/battery");
        Activity album = mApp.click(R.id.cover_image);
        pickFromAlbum(release, album, file(album, "cover.jpeg"));
        mApp.click(release.findViewById(R.id.release_text));

        BackendServer.Request request = waitFor("/oc/a/manager/mp/info/publish", 1);
        assertEquals("冬季如何保养电瓶", request.form.get("articleTitle"));
        assertEquals("https://mp.weixin.qq.com/s/battery", request.form.get("articleUrl"));
        assertUploaded(request.form.get("articleCover"));
        assertTrue(release.isFinishing());
    }

    @Test
    public void studioVideoIsPublishedWithVideoAndCover() throws Exception {
        mApp.answer("/oc/a/manager/studio/video/publish", OK);
        openManager();
        Activity release = mApp.clickText("帮主直播间管理");
        assertEquals("ReleaseStudioActivity", mApp.lastScreen());
        mApp.type(R.id.title_edit, "帮主带你跑高速");
        Activity album = mApp.click(R.id.video_image);
        pickFromAlbum(release, album, file(album, "run.mp4"));
        mApp.click(release.findViewById(R.id.release_text));

        BackendServer.Request request = waitFor("/oc/a/manager/studio/video/publish", 1);
        assertEquals("帮主带你跑高速", request.form.get("videoTitle"));
        String video = request.form.get("videoUrl");
        assertTrue(video, video.startsWith("/10002/video/mp4/"));
        assertUploaded(video);
        assertUploaded(request.form.get("videoCover"));
        assertTrue(release.isFinishing());
    }

    private static File file(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** 用户在 EasyPhotos 替身打开的系统选择器里选了 file；选的是视频时它有一帧画面 */
    private void pickFromAlbum(Activity host, Activity album, File file) {
        ArrayList<Photo> photos = AppRunner.choose(album, Uri.fromFile(file)).getParcelableArrayListExtra("keyOfEasyPhotosResult");
        String path = photos.get(0).path;
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(path, 1_000_000, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        mApp.returnResult(host, album);
    }

    /** 在弹出的选择器里把第一个滚轮往后拨 steps 格（像用户滑动），点确定 */
    private void pick(int steps) {
        NumberPicker wheel = AppRunner.findAll(AppRunner.dialog(), NumberPicker.class).get(0);
        AppRunner.pick(wheel, wheel.getValue() + steps);
        mApp.clickText(AppRunner.dialog(), "确定");
    }

    /** 媒体库：选中的那一项的文件路径（_data） */
    static class MediaProvider extends ContentProvider {
        private final File mFile;

        MediaProvider(File file) {
            mFile = file;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{mFile.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
