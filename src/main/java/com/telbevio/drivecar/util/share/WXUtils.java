/*
 * Wraps the WeChat open SDK for login, payment, web page sharing and launching mini programs. Each
 * entry point first checks, through one lazily created and registered IWXAPI, that WeChat is
 * installed, and toasts and returns if not. It then builds the matching request and sends it; none
 * of the methods returns a result.
 */
package com.telbevio.drivecar.util.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.util.HandlerUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import aldevel.appbase.util.ToastUtil;

/**
 * 微信登录、支付、分享、打开小程序，结果由 wxapi 下的回调页面收到
 */
public class WXUtils {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    /** 分享缩略图边长（微信限制缩略图小于 32KB） */
    private static final int THUMB_SIZE = 120;

    private static IWXAPI sWXApi;

    /**
     * Synchronized so that concurrent first callers, such as the IO-thread share path, create and
     * register the API only once.
     */
    public static synchronized IWXAPI getWXApi() {
        if (sWXApi == null) {
            sWXApi = WXAPIFactory.createWXAPI(GlobalApplication.getGlobalContext(), APP_ID, true);
            sWXApi.registerApp(APP_ID);
        }
        return sWXApi;
    }

    /**
     * A shared guard for every request method: it shows the toast itself, so callers only need to
     * return.
     */
    private static boolean checkInstalled() {
        if (!getWXApi().isWXAppInstalled()) {
            ToastUtil.showMessage("您还未安装微信");
            return false;
        }
        return true;
    }

    /**
     * 微信授权登录，code 由 WXEntryActivity 以 WXLoginEvent 发出
     */
    public static void wxLogin() {
        if (!checkInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value travels with the auth request and comes back unchanged with the
        // response, so the callback side can match it.
        req.state = "drivecar_login";
        getWXApi().sendReq(req);
    }

    /**
     * 微信支付，参数为服务端下单返回的 payArgs，结果由 WXPayEntryActivity 以 WXPayEvent 发出
     */
    public static void pay(String appId, String prepayId, String nonceStr, String timeStamp,
                           String sign, String packageValue, String partnerId) {
        if (!checkInstalled()) {
            return;
        }
        // partnerId is the last parameter but the second field set, so callers must pass arguments
        // in the signature's order, not the field order.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        getWXApi().sendReq(req);
    }

    /**
     * 网页分享给微信好友
     */
    public static void shareWeChat(String title, String description, String url, String image) {
        shareWebPage(SendMessageToWX.Req.WXSceneSession, title, description, url, image);
    }

    /**
     * 网页分享到朋友圈（朋友圈只显示标题）
     */
    public static void shareFriends(String title, String url, String image) {
        shareWebPage(SendMessageToWX.Req.WXSceneTimeline, title, null, url, image);
    }

    private static void shareWebPage(int scene, String title, String description, String url, String image) {
        if (!checkInstalled()) {
            return;
        }
        // 缩略图要先下载，放到子线程
        HandlerUtils.runOnIOThread(() -> {
            // The message is built on the IO thread, and the thumbnail is attached only if it
            // loaded.
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
            message.title = title;
            message.description = description;
            Bitmap thumb = loadThumb(image);
            if (thumb != null) {
                message.setThumbImage(thumb);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A timestamped transaction string gives each request its own identifier for matching
            // the response.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = scene;
            getWXApi().sendReq(req);
        });
    }

    /**
     * Blocks until Glide delivers a 120x120 centre-cropped bitmap, so it must run off the main
     * thread. An empty URL or any load failure returns null, and the share goes out without a
     * thumbnail.
     */
    private static Bitmap loadThumb(String image) {
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        try {
            return Glide.with(GlobalApplication.getGlobalContext()).load(image).asBitmap()
                    .centerCrop().into(THUMB_SIZE, THUMB_SIZE).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打开微信小程序
     *
     * @param userName 小程序原始 id
     * @param type     0 正式版，1 开发版，2 体验版
     */
    public static void jumpMini(String userName, String path, int type) {
        if (!checkInstalled()) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        getWXApi().sendReq(req);
    }
}
