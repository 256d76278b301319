package com.telbevio.drivecar.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.backend.BackendServer;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.FeedbackActivity;
import com.telbevio.drivecar.util.FileUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** 设置（清除缓存、皮肤）、关于与升级、协议、帮助与反馈、客服、商务合作、锁屏页 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    @Test
    public void clearCacheDeletesCachedFiles() throws Exception {
        mApp.launchMain();
        File cached = new File(FileUtils.getUploadImgPath("old"));
        Files.write(cached.toPath(), new byte[4096]);
        mApp.click(R.id.menu_bar_me_layout);
        mApp.click(R.id.setting_image);
        TextView size = mApp.mCurrent.findViewById(R.id.cache_value_text);
        assertFalse(size.getText().toString(), "0K".equals(size.getText().toString()));
        mApp.click(R.id.cache_layout);
        mApp.click(AppRunner.dialog().findViewById(R.id.ok));
        assertFalse(cached.exists());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", size.getText().toString());
    }

    @Test
    public void skinChangesTheHomeCard() {
        mApp.launchMain();
        mApp.click(R.id.menu_bar_me_layout);
        mApp.click(R.id.setting_image);
        mApp.click(R.id.home_layout);
        assertEquals("SkinActivity", mApp.lastScreen());
        mApp.click(R.id.card2);
        assertEquals(1, UserManager.getSkin());
        mApp.start();
        ImageView card = mApp.mCurrent.findViewById(R.id.card);
        assertEquals(R.mipmap.card_icon1, shadowOf(card.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aboutShowsPageAndChecksForUpgrade() throws Exception {
        mApp.launchMain();
        mApp.click(R.id.menu_bar_me_layout);
        Activity about = mApp.click(mApp.row(R.id.functions_recycler2, 1));
        assertEquals("关于开车必用", ((TextView) about.findViewById(R.id.common_title_bar_title_text)).getText());
        mApp.click(R.id.about_layout);
        assertEquals(AppConfig.getHostUrl() + "/h5/about.html", mApp.loadedUrl());

        int startUps = mApp.requests("/oc/a/sys/startup").size();
        mApp.click(about.findViewById(R.id.check_layout));
        assertEquals(startUps + 1, mApp.requests("/oc/a/sys/startup").size());
        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());

        String startUp = new String(Files.readAllBytes(Paths.get("stubs/server/data/oc/a/sys/startup.json")), "UTF-8");
        try {
            mApp.answer("/download/car_2.0", "APK");
            mApp.answer("/oc/a/sys/startup", startUp.replace("\"upgradeVersion\": false", "\"upgradeVersion\": true")
                    .replace("\"currentVersionName\": \"1.0\"", "\"currentVersionName\": \"2.0\"")
                    .replace("\"upgradeCopy\": \"\"", "\"upgradeCopy\": \"修复了导航问题\"")
                    .replace("\"upgradeApkUrl\": \"\"", "\"upgradeApkUrl\": \"" + AppConfig.getHostUrl() + "/download/car_2.0.json\""));
            mApp.later(1000);
            mApp.click(about.findViewById(R.id.check_layout));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("修复了导航问题", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
            TextView ok = dialog.findViewById(R.id.ok_text);
            mApp.click(ok);
            assertEquals("GET", mApp.requests("/download/car_2.0.json").get(0).method);
            File apk = new File(FileUtils.getAppDownloadFileDir(), "car_2.0.apk");
            assertEquals("APK", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
            assertEquals("立即安装", ok.getText().toString());
        } finally {
            mApp.answer("/oc/a/sys/startup", startUp);
        }
    }

    @Test
    public void agreementsLoadTheirPages() {
        mApp.launchMain();
        mApp.click(R.id.menu_bar_me_layout);
        Activity about = mApp.click(mApp.row(R.id.functions_recycler2, 1));
        mApp.click(R.id.private_layout);
        assertEquals(AppConfig.getHostUrl() + "/h5/privacy_agreement.html", mApp.loadedUrl());
        mApp.click(about.findViewById(R.id.account_layout));
        assertEquals(AppConfig.getHostUrl() + "/h5/account_agreement.html", mApp.loadedUrl());
        mApp.click(about.findViewById(R.id.discipline_layout));
        assertEquals(AppConfig.getHostUrl() + "/h5/discipline_agreement.html", mApp.loadedUrl());
        // 设置 → 账号与安全 → 注销账号 →《账号注销协议》
        mApp.start();
        mApp.click(R.id.menu_bar_me_layout);
        mApp.click(R.id.setting_image);
        mApp.click(R.id.account_layout);
        mApp.click(R.id.cancellation_layout);
        mApp.click(R.id.des1_text);
        assertEquals(AppConfig.getHostUrl() + "/h5/cancellation_agreement.html", mApp.loadedUrl());
    }

    @Test
    public void feedbackSendsTextAndUploadedPhoto() throws Exception {
        mApp.answer("/oc/a/sys/feedback/add", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":1}}");
        mApp.launchMain();
        mApp.click(R.id.menu_bar_me_layout);
        Activity feedback = mApp.click(mApp.row(R.id.functions_recycler2, 0));
        assertEquals("帮助与反馈", ((TextView) feedback.findViewById(R.id.common_title_bar_title_text)).getText());
        mApp.type(R.id.phone_edit, "13800000000");
        mApp.type(R.id.message_edit, "导航偶尔断开");
        // 加图片：拍照（手机有存储卡）
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mApp.click(R.id.taking_icon1);
        mApp.chooseItem(0);
        assertTrue(mApp.mOutside.toString(), mApp.mOutside.get(mApp.mOutside.size() - 1).contains(MediaStore.ACTION_IMAGE_CAPTURE));
        Files.write(Paths.get(FileUtils.getUploadImgPath("taking")), new byte[]{1, 2, 3});
        // 相机拍好了照片
        ((FeedbackActivity) feedback).onActivityResult(1001, Activity.RESULT_OK, null);
        // 照片还在上传时又点了第二个图位：传完的照片仍归第一个
        for (int i = 0; i < 100 && mApp.mServer.getRequests().stream().noneMatch(r -> r.method.equals("PUT")); i++) {
            Thread.sleep(50);
        }
        feedback.findViewById(R.id.taking_icon2).performClick();
        mApp.follow();
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.close1).getVisibility());
        assertTrue(feedback.findViewById(R.id.close2).getVisibility() != View.VISIBLE);
        BackendServer.Request put = null;
        for (BackendServer.Request request : mApp.mServer.getRequests()) {
            put = "PUT".equals(request.method) ? request : put;
        }
        mApp.click(R.id.submit_text);
        BackendServer.Request sent = mApp.requests("/oc/a/sys/feedback/add").get(0);
        assertEquals("13800000000", sent.form.get("mobile"));
        assertEquals("导航偶尔断开", sent.form.get("content"));
        assertTrue(put.path, put.path.contains("10002/img/feedback/") && put.path.endsWith(sent.form.get("images")));
        assertEquals("我们已经收到您的反馈啦！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void customerServiceCallsAndBusinessShows() {
        mApp.launchMain();
        mApp.click(R.id.menu_bar_me_layout);
        mApp.click(mApp.row(R.id.functions_recycler3, 0));
        assertEquals("商务合作", ((TextView) mApp.mCurrent.findViewById(R.id.common_title_bar_title_text)).getText());
        // 联系客服：没有页面调用
        mApp.jump(Const.JUMPER.customerService());
        mApp.click(R.id.phone_text);
        assertTrue(mApp.mOutside.toString(), mApp.mOutside.get(mApp.mOutside.size() - 1).contains("act=android.intent.action.CALL dat=tel:"));
    }

    @Test
    public void screenOffShowsProtectAndScreenOnClosesIt() {
        mApp.launchMain();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Activity protect = mApp.follow();
        assertEquals("ProtectActivity", mApp.lastScreen());
        assertEquals(5, ((TextView) protect.findViewById(R.id.time_text)).getText().length());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        mApp.follow();
        assertTrue(protect.isFinishing());
    }
}
