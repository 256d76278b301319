package com.telbevio.drivecar.ui.share.manager;

/**
 * 分享结果回调
 */
public interface PlatformActionListener {

    /**
     * WeChatShareManager passes "Wechat" or "WechatMoments" as platform.
     */
    void onComplete(String platform);

    void onError();

    void onCancel();
}
