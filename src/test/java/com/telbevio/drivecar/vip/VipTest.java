package com.telbevio.drivecar.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbevio.drivecar.AppRunner;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.util.share.WXUtils;
import com.telbevio.drivecar.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 会员中心：会员卡、购买（微信支付）、微信支付结果回调 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
        // The second card shows its price as "19.9" and its market price as "原价:39元".
        mApp.answer("/oc/a/vip/card/list/query", "{\"code\":0,\"msg\":\"\",\"data\":{\"vipCardList\":["
                + "{\"cardName\":\"普通会员\",\"cardDesc\":\"注册即得\",\"cardBgImg\":\"\",\"price\":0,\"marketPrice\":0},"
                + "{\"cardName\":\"黄金会员\",\"cardDesc\":\"每月返300帮票\",\"cardBgImg\":\"\",\"price\":19.9,\"marketPrice\":39}]}}");
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    /**
     * Reads from the current screen, so the screen must be the VIP page.
     */
    private int visibility(int id) {
        return mApp.mCurrent.findViewById(id).getVisibility();
    }

    @Test
    public void vipFromExchangeCodeShowsCardsAndBuyingWithoutWeChatStaysUnpaid() {
        // Exchange type 2 with reward type 1 brings up the VIP card popup with its see button.
        mApp.answer("/oc/a/sys/code/exchange", "{\"code\":0,\"msg\":\"\",\"data\":{\"exchangeType\":2,\"exchangeReward\":{\"rewardType\":1}}}");
        mApp.answer("/oc/a/vip/card/buy", "{\"code\":0,\"msg\":\"\",\"data\":{\"payArgs\":{\"appid\":\"YOUR_WX_APP_ID\",\"partnerid\":\"1900000109\","
                + "\"prepayid\":\"wx201410272009395522657a690389285100\",\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1700000000\","
                + "\"packageX\":\"Sign=WXPay\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}}}");
        mApp.launchMain();
        mApp.click(R.id.menu_bar_me_layout);
        mApp.clickText("兑换码");
        mApp.type(R.id.code_edit, "VIP2024");
        mApp.click(R.id.ok_img);
        assertEquals("VIP2024", mApp.form("/oc/a/sys/code/exchange").get("exchangeCode"));
        // 兑换到会员卡的弹窗：去看看
        mApp.click(AppRunner.popup().findViewById(R.id.see_view));

        assertEquals("VipActivity", mApp.lastScreen());
        List<String> texts = mApp.visibleTexts();
        assertTrue(texts.toString(), texts.contains("黄金会员") && texts.contains("19.9") && texts.contains("原价:39元"));

        mApp.click(R.id.vip_view);
        // Buying the second card sends cardLevel 1.
        assertEquals("1", mApp.form("/oc/a/vip/card/buy").get("cardLevel"));
        // 本机没有微信：不付款，仍未开通
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        // The upgrade text stays visible while VIP is not opened.
        assertEquals(View.VISIBLE, visibility(R.id.update_text));
    }

    @Test
    public void weChatPayResultOpensVipOnlyWhenPaid() {
        mApp.launchMain();
        mApp.jump(Const.JUMPER.vip());

        // Failure comes first, so the hidden state afterwards can only come from the success
        // result.
        payResult(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.update_text));

        payResult(0);
        assertEquals(View.GONE, visibility(R.id.update_text));
    }

    /** 微信支付完成后微信打开 WXPayEntryActivity，带上支付结果（同 OpenSDK 的消息格式） */
    private void payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // Writes the response into the bundle the same way the SDK does, so the entry activity can
        // read errCode back.
        resp.toBundle(bundle);
        // Content, sdkVersion and package go into both the extras and the checksum; changing one
        // without the others makes the checksum disagree.
        String content = "weixin://sendresp?appid=" + WXUtils.APP_ID;
        int sdkVersion = 0x28000000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                // OpenSDK 自己的校验和
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // Creates and resumes the entry activity, so it handles the intent at once.
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        // Lets the handling that was posted after the result reach the VIP page before it is
        // checked.
        mApp.later(100);
    }
}
