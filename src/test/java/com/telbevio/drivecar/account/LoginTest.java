package com.telbevio.drivecar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.AccountAgreementActivity;
import com.telbevio.drivecar.ui.activity.PrivacyAgreementActivity;
import com.telbevio.drivecar.ui.activity.account.BindPhoneActivity;
import com.telbevio.drivecar.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 未登录的用户：微信登录、手机号登录、绑定手机、登录页的协议 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String WX_LOGIN = "/oc/a/login/wechat/regLogin";
    private static final String BIND = "/oc/a/login/account/mobile/bind";
    private static final String SEND_CODE = "/oc/a/login/send/validate/code";
    private static final String USER = "\"user\":{\"userId\":10002,\"nickName\":\"新车友\",\"userIcon\":\"/u.png\"}";
    /** 微信的公开签名证书：OpenSDK 只认这个签名的 com.tencent.mm */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
        // 应用启动时查用户：令牌无效，即未登录
        mApp.answer("/oc/a/user/my/info/query", "{\"code\":-4,\"msg\":\"\",\"data\":null}");
        // Answered for the class since every bind or phone-login flow requests a code.
        mApp.answer(SEND_CODE, "{\"code\":0,\"msg\":\"\",\"data\":{\"sent\":1}}");
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /**
     * Set only by openLogin. JUnit builds a new instance per test, so a test that skips openLogin
     * leaves this null and closeLogin throws.
     */
    private Activity mLogin;

    /** 首页 → 我的 → 点头像：未登录时打开登录页 */
    private Activity openLogin() {
        mApp.launchMain();
        assertFalse(UserManager.isLogin());
        mApp.click(R.id.menu_bar_me_layout);
        return mLogin = mApp.click(R.id.avatar_image);
    }

    @After
    public void closeLogin() {
        // 事件总线是全局的：下一个测试里微信的回答只给那个测试的登录页
        mLogin.finish();
    }

    /** 勾选协议、点微信登录；微信（已装）同意授权，把 code 交回应用的 wxapi.WXEntryActivity */
    private Activity loginByWeChat(String answer) {
        mApp.answer(WX_LOGIN, answer);
        // The fake WeChat package, with the certificate above, is installed before the login page
        // opens.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        Activity login = openLogin();
        // 没勾选协议：不登录
        mApp.click(R.id.wechat_iamge);
        assertEquals("请勾选《开车必用用户协议》", ShadowToast.getTextOfLatestToast());
        mApp.click(R.id.confirm_image);
        // 这次应用打开微信（不跟随：那是微信的页面）
        login.findViewById(R.id.wechat_iamge).performClick();
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));

        // 用户在微信里同意：微信以 OpenSDK 的消息格式（带校验和）打开应用的 wxapi.WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "WXCODE";
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        // Writes the response fields, including the code and errCode, into the extras
        // WXEntryActivity reads.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int version = 0x28000000;
        // The checksum extra is built from the same content, version and package values that are
        // put in the other extras.
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the application context, as if from outside the app; Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        RuntimeEnvironment.getApplication().startActivity(fromWeChat);
        mApp.follow();
        assertEquals("WXCODE", mApp.form(WX_LOGIN).get("code"));
        return login;
    }

    /** 绑定页：输入手机号、取验证码、输入验证码、点绑定（或登录） */
    private Map<String, String> bindPhone(String phone, String path) {
        mApp.type(R.id.phone_edit, phone);
        mApp.click(R.id.get_code_text);
        // The code request carries the phone just typed.
        assertEquals(phone, mApp.form(SEND_CODE).get("mobile"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        mApp.type(R.id.code_edit, "123456");
        mApp.click(R.id.bind_text);
        Map<String, String> form = mApp.form(path);
        assertEquals(phone, form.get("mobile"));
        assertEquals("123456", form.get("validateCode"));
        return form;
    }

    @Test
    public void weChatLoginAfterAgreementLogsIn() {
        // Status 1 logs in at once with the returned token and user.
        Activity login = loginByWeChat("{\"code\":0,\"msg\":\"\",\"data\":{\"userLoginStatus\":1,\"userToken\":\"TK1\"," + USER + "}}");
        assertTrue(UserManager.isLogin());
        assertEquals("TK1", UserManager.getToken());
        assertEquals("新车友", UserManager.getsUserInfo().nickName);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatUserWithoutPhoneBindsPhoneWithWeChatInfo() {
        // Status 5 opens the bind page. The bind form then carries openid, nickname and sex from
        // wxUserInfo, so sex 2 is posted as "2".
        Activity login = loginByWeChat("{\"code\":0,\"msg\":\"\",\"data\":{\"userLoginStatus\":5,\"userToken\":\"TK0\","
                + "\"wxUserInfo\":{\"openid\":\"OPEN1\",\"unionid\":\"UNION1\",\"nickname\":\"微信名\",\"sex\":2,\"city\":\"杭州\"}}}");
        assertEquals(BindPhoneActivity.class, mApp.mCurrent.getClass());
        assertEquals("绑定手机号", mApp.text(R.id.common_title_bar_title_text));

        mApp.answer(BIND, "{\"code\":0,\"msg\":\"\",\"data\":{\"userToken\":\"TK2\"," + USER + "}}");
        Map<String, String> form = bindPhone("13900000001", BIND);
        assertEquals("OPEN1", form.get("openid"));
        assertEquals("微信名", form.get("nickname"));
        assertEquals("2", form.get("sex"));
        assertEquals("TK2", UserManager.getToken());
        assertTrue(login.isFinishing() && mApp.mCurrent.isFinishing());
    }

    @Test
    public void weChatUserKnownByIdBindsPhone() {
        // Status 4 opens the bind page. The returned userId is posted as bingUserId.
        loginByWeChat("{\"code\":0,\"msg\":\"\",\"data\":{\"userLoginStatus\":4,\"userId\":10003}}");
        assertEquals(BindPhoneActivity.class, mApp.mCurrent.getClass());
        mApp.answer(BIND, "{\"code\":0,\"msg\":\"\",\"data\":{\"userToken\":\"TK3\"," + USER + "}}");
        assertEquals("10003", bindPhone("13900000002", BIND).get("bingUserId"));
        assertEquals("TK3", UserManager.getToken());
    }

    @Test
    public void longPressOpensPhoneLoginWithSmsCode() {
        Activity login = openLogin();
        // Long press is the only way to phone login; the same activity is titled "登录" instead of
        // "绑定手机号".
        login.findViewById(R.id.wechat_iamge).performLongClick();
        mApp.follow();
        assertEquals(BindPhoneActivity.class, mApp.mCurrent.getClass());
        assertEquals("登录", mApp.text(R.id.common_title_bar_title_text));

        String path = "/oc/a/login/mobile/regLogin";
        mApp.answer(path, "{\"code\":0,\"msg\":\"\",\"data\":{\"userLoginStatus\":1,\"userToken\":\"TK4\","
                + USER.replace("}", ",\"userAuthStatus\":1}") + "}}");
        bindPhone("19999999999", path);
        // The code request for phone login carries source "2".
        assertEquals("2", mApp.form(SEND_CODE).get("source"));
        assertEquals("TK4", UserManager.getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementsOpenFromLogin() {
        Activity login = openLogin();
        mApp.click(R.id.account_agreement_text);
        assertEquals(AccountAgreementActivity.class, mApp.mCurrent.getClass());
        assertTrue(mApp.loadedUrl().endsWith("/h5/account_agreement.html"));
        // The agreement page became current; the login page is restored for the second link.
        mApp.mCurrent = login;
        mApp.click(R.id.private_agreement_text);
        assertEquals(PrivacyAgreementActivity.class, mApp.mCurrent.getClass());
        assertTrue(mApp.loadedUrl().endsWith("/h5/privacy_agreement.html"));
    }
}
