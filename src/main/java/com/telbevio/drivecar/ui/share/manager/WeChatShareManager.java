package com.telbevio.drivecar.ui.share.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.telbevio.drivecar.ui.share.util.BitmapUtil;
import com.telbevio.drivecar.util.HandlerUtils;
import com.telbevio.drivecar.util.share.WXUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

import aldevel.appbase.util.ToastUtil;

/**
 * 微信好友、朋友圈分享。QQ、QQ空间的 SDK 未接入，只回调失败
 */
public class WeChatShareManager implements IShareManager {

    private static final String TAG = "WeChatShareManager";
    /** 微信缩略图边长（要小于 32KB） */
    private static final int THUMB_SIZE = 120;

    private final WeakReference<Activity> mActivityReference;
    private final PlatformActionListener mListener;
    private WbShareHandler mShareHandler;

    public WeChatShareManager(WeakReference<Activity> activityReference, PlatformActionListener listener) {
        mActivityReference = activityReference;
        mListener = listener;
    }

    @Override
    public void setShareHandler(WbShareHandler handler) {
        mShareHandler = handler;
    }

    @Override
    public void share(ShareContent content, int shareType) {
        int way = content.getShareWay();
        // QQ and QZone fail at once through the listener, before any check for WeChat.
        if (way == SHARE_WAY_QQ || way == SHARE_WAY_QZONE) {
            mListener.onError();
            return;
        }
        IWXAPI api = WXUtils.getWXApi();
        // If WeChat is missing, only a toast is shown and the listener gets no callback.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showMessage("您还未安装微信");
            return;
        }
        // 图片要先下载，放到子线程
        HandlerUtils.runOnIOThread(() -> {
            WXMediaMessage message = buildMessage(content);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp makes each transaction id distinct.
            req.transaction = TAG + System.currentTimeMillis();
            req.message = message;
            // Any shareType other than SHARE_TYPE_FRIENDS goes to a chat session.
            req.scene = shareType == SHARE_TYPE_FRIENDS
                    ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // A null message, such as a picture that failed to load, counts as failure and sendReq
            // is not called. True only means the request was handed to WeChat.
            boolean sent = message != null && api.sendReq(req);
            HandlerUtils.runOnMainThread(() -> {
                // If the activity is gone, the listener is not called at all.
                if (mActivityReference.get() == null) {
                    return;
                }
                if (sent) {
                    mListener.onComplete(shareType == SHARE_TYPE_FRIENDS ? "WechatMoments" : "Wechat");
                } else {
                    mListener.onError();
                }
            });
        });
    }

    private WXMediaMessage buildMessage(ShareContent content) {
        WXMediaMessage message;
        switch (content.getShareWay()) {
            case SHARE_WAY_TEXT:
                message = new WXMediaMessage(new WXTextObject(content.getContent()));
                message.description = content.getContent();
                return message;
            case SHARE_WAY_PIC:
                Bitmap bitmap = loadBitmap(content.getURL());
                if (bitmap == null) {
                    return null;
                }
                message = new WXMediaMessage(new WXImageObject(bitmap));
                // The thumbnail is 120 wide and keeps the aspect ratio. For example, 1080x1920
                // becomes 120x213. The picture case returns here, so title, content and getImage()
                // are not used.
                message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                        THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth(), true));
                return message;
            case SHARE_WAY_VIDEO:
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = content.getURL();
                message = new WXMediaMessage(video);
                // Video and web page shares go on below to get title, description and thumbnail.
                break;
            default:
                message = new WXMediaMessage(new WXWebpageObject(content.getURL()));
                break;
        }
        message.title = content.getTitle();
        message.description = content.getContent();
        Bitmap thumb = loadBitmap(content.getImage());
        if (thumb != null) {
            // This thumbnail is forced to a 120x120 square, unlike the picture case.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        return message;
    }

    private static Bitmap loadBitmap(String url) {
        // A null or empty URL gives no image. A load error also gives null, so the share goes on
        // without that image.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return BitmapUtil.getBitmapSplash(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
