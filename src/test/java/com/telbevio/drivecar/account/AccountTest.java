package com.telbevio.drivecar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.backend.BackendServer;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.SettingActivity;
import com.telbevio.drivecar.ui.activity.account.AuthenticationActivity;
import com.telbevio.drivecar.ui.activity.account.EditNameActivity;
import com.telbevio.drivecar.ui.activity.account.ModifyInfoActivity;
import com.telbevio.drivecar.ui.activity.account.ModifyPhoneActivity;
import com.telbevio.drivecar.ui.activity.account.ValidationPhoneActivity;
import com.telbevio.drivecar.ui.activity.park.LevelNoteActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** 已登录的用户（示例数据的“测试司机”）：资料、签名、实名、等级、换手机号、注销、退出 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":{\"ok\":1}}";
    private static final String MODIFY = "/oc/a/user/my/info/modify";
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
        mApp.answer("/oc/a/user/mobile/get", "{\"code\":0,\"msg\":\"\",\"data\":{\"mobile\":\"13000000000\"}}");
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /** 首页 → 我的 */
    private Activity openMe() {
        mApp.launchMain();
        assertTrue(UserManager.isLogin());
        return mApp.click(R.id.menu_bar_me_layout);
    }

    /** 我的 → 设置 → 账号安全 */
    private Activity openAccountSecurity() {
        openMe();
        mApp.click(R.id.setting_image);
        return mApp.click(R.id.account_layout);
    }

    /** 别的应用（相册、裁剪）给 caller 最近一次 startActivityForResult 打开的页面返回 data */
    private static void answer(Activity caller, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, resultCode, data);
        mApp.follow();
    }

    /** 等后台线程把文件 PUT 到 OSS（后端替身），返回它的路径 */
    private static String waitForUpload() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (BackendServer.Request request : mApp.mServer.getRequests()) {
                if (request.method.equals("PUT")) {
                    mApp.settle();
                    return request.path;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no upload");
    }

    /** 头像：从相册选图，裁剪好了图（还没返回） */
    private static void cropAvatar(Activity info) throws Exception {
        mApp.click(R.id.avatar_layout);
        mApp.chooseItem(1);
        answer(info, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** 女性用户不改性别就保存，性别不变；拿不到上传凭证时头像传不上，提示失败，保存不带头像 */
    @Test
    public void editProfileKeepsGenderAndReportsFailedUpload() throws Exception {
        String token = "/oc/a/sys/aliyun/get-ststoken";
        mApp.answer(token, "{\"code\":1,\"msg\":\"\",\"data\":null}");
        try {
            openMe();
            UserManager.getsUserInfo().userSex = 2;
            Activity info = mApp.click(R.id.edit_view);
            assertEquals("女", mApp.text(R.id.sex_value_text));
            cropAvatar(info);
            answer(info, Activity.RESULT_OK, new Intent());
            assertTrue(ShadowToast.showedToast("上传失败！请重试"));
            assertEquals(View.GONE, info.findViewById(R.id.loading_dialog).getVisibility());

            mApp.answer(MODIFY, OK);
            mApp.click(R.id.save_text);
            Map<String, String> form = mApp.form(MODIFY);
            assertEquals("2", form.get("userSex"));
            assertFalse(form.containsKey("userIcon"));
        } finally {
            mApp.restore(token);
        }
    }

    @Test
    public void editProfileSavesNameGenderAndUploadedAvatar() throws Exception {
        openMe();
        Activity info = mApp.click(R.id.edit_view);
        assertEquals(ModifyInfoActivity.class, info.getClass());
        assertEquals("测试司机", mApp.text(R.id.name_value_text));
        assertEquals("男", mApp.text(R.id.sex_value_text));

        assertEquals(EditNameActivity.class, mApp.click(R.id.name_layout).getClass());
        mApp.type(R.id.name_edit, "老司机");
        mApp.click(R.id.mine_text);
        mApp.returnResult(info, mApp.mCurrent);
        assertEquals("老司机", mApp.text(R.id.name_value_text));

        mApp.click(R.id.sex_layout);
        mApp.chooseItem(1);
        assertEquals("女", mApp.text(R.id.sex_value_text));

        // 头像：裁剪后的图传到 OSS（后端替身），传完之前盖住页面，保存点不到
        cropAvatar(info);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, info.findViewById(R.id.loading_dialog).getVisibility());
        String key = waitForUpload();
        assertTrue(key, key.startsWith("/opencar/"));
        assertEquals(View.GONE, info.findViewById(R.id.loading_dialog).getVisibility());

        mApp.answer(MODIFY, OK);
        mApp.click(R.id.save_text);
        Map<String, String> form = mApp.form(MODIFY);
        assertEquals("老司机", form.get("nickName"));
        assertEquals("2", form.get("userSex"));
        assertEquals(key, form.get("userIcon"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void editSignatureSavesIt() {
        mApp.launchMain();
        // 没有页面打开它（推测是自己的动态主页），按跳转直接打开
        mApp.jump(Const.JUMPER.editSignature("旧签名"));
        assertEquals("3/50", mApp.text(R.id.count_text));
        mApp.type(R.id.message_edit, "安全驾驶");
        mApp.answer(MODIFY, OK);
        mApp.click(R.id.submit_text);
        assertEquals("{userSign=安全驾驶}", mApp.form(MODIFY).toString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mApp.mCurrent.isFinishing());
    }

    @Test
    public void realNameVerification() {
        openMe();
        assertEquals(AuthenticationActivity.class, mApp.click(R.id.real_view).getClass());
        mApp.type(R.id.name_text, "张三");
        mApp.type(R.id.code_edit, "11010519491231002X");
        String path = "/oc/a/user/auth/identity/add";
        mApp.answer(path, OK);
        mApp.click(R.id.ok_text);
        assertEquals("张三", mApp.form(path).get("realUserName"));
        assertEquals("11010519491231002X", mApp.form(path).get("identityCard"));
        assertEquals(2, UserManager.getIdentityAuthStatus());
        assertTrue(mApp.mCurrent.isFinishing());
    }

    @Test
    public void levelShownAndExplained() {
        openMe();
        assertEquals("Lv3", mApp.text(R.id.level_text));
        assertEquals("还需180经验值升至LV4", mApp.text(R.id.des_text));
        assertEquals(LevelNoteActivity.class, mApp.click(R.id.level_text).getClass());
        assertEquals("等级说明", mApp.text(R.id.common_title_bar_title_text));
        assertTrue(mApp.text(R.id.content_text).startsWith("1、什么是等级"));
    }

    @Test
    public void modifyPhoneAfterOldPhoneCode() {
        openAccountSecurity();
        assertEquals("130****0000", mApp.text(R.id.phone_value_text));
        assertEquals(ModifyPhoneActivity.class, mApp.click(R.id.phone_view).getClass());
        assertEquals("手机号:130****0000", mApp.text(R.id.phone_text));

        mApp.answer("/oc/a/user/mobile/modify/old/validatecode/query", OK);
        mApp.click(R.id.get_code_text);
        mApp.type(R.id.code_edit, "1111");
        mApp.answer("/oc/a/user/mobile/modify/old/validatecode/submit", "{\"code\":0,\"msg\":\"\",\"data\":{\"timestamp\":1557998631442}}");
        mApp.click(R.id.ok_text);
        assertEquals("1111", mApp.form("/oc/a/user/mobile/modify/old/validatecode/submit").get("validateCode"));
        assertEquals("绑定新手机", mApp.text(R.id.common_title_bar_title_text));

        mApp.later(2000);
        mApp.type(R.id.phone_text, "13911112222");
        mApp.answer("/oc/a/login/send/validate/code", OK);
        mApp.click(R.id.get_code_text);
        assertEquals("13911112222", mApp.form("/oc/a/login/send/validate/code").get("mobile"));
        mApp.type(R.id.code_edit, "2222");
        String path = "/oc/a/user/mobile/modify/new/add";
        mApp.answer(path, OK);
        mApp.later(2000);
        mApp.click(R.id.ok_text);
        assertEquals("{mobile=13911112222, timestamp=1557998631442, validateCode=2222}", mApp.form(path).toString());
        assertEquals("13911112222", UserManager.getPhone());
        assertTrue(mApp.mCurrent.isFinishing());
    }

    @Test
    public void deleteAccountAfterReasonAndSmsCode() {
        Activity security = openAccountSecurity();
        Activity cancellation = mApp.click(R.id.cancellation_layout);
        mApp.click(R.id.des1_text);
        assertTrue(mApp.loadedUrl().endsWith("/h5/cancellation_agreement.html"));
        mApp.mCurrent = cancellation;
        mApp.click(R.id.next_text);
        assertEquals("请阅读并勾选《账号注销协议》", ShadowToast.getTextOfLatestToast());
        mApp.click(R.id.confirm_image);
        mApp.click(R.id.next_text);
        mApp.clickText("对产品体验及服务不满意");
        assertEquals(ValidationPhoneActivity.class, mApp.click(R.id.next_text).getClass());
        assertEquals("手机号:130****0000", mApp.text(R.id.phone_text));

        mApp.answer("/oc/a/user/account/written-off/validateCode/get", OK);
        mApp.click(R.id.get_code_text);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        mApp.type(R.id.code_edit, "3333");
        String path = "/oc/a/user/account/written-off";
        mApp.answer(path, OK);
        mApp.click(R.id.ok_text);
        assertEquals("{reason=对产品体验及服务不满意, validateCode=3333}", mApp.form(path).toString());
        assertFalse(UserManager.isLogin());
        assertTrue(security.isFinishing() && mApp.mCurrent.isFinishing());
    }

    @Test
    public void logoutFromSettings() {
        openMe();
        Activity setting = mApp.click(R.id.setting_image);
        assertEquals(SettingActivity.class, setting.getClass());
        mApp.click(R.id.logout_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((android.widget.TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        mApp.answer("/oc/a/user/cancel", OK);
        mApp.click(dialog.findViewById(R.id.ok));
        assertEquals(1, mApp.requests("/oc/a/user/cancel").size());
        assertFalse(UserManager.isLogin());
        assertTrue(setting.isFinishing());
    }
}
