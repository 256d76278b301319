package com.telbevio.drivecar.ui.share.manager;

import com.sina.weibo.sdk.share.WbShareHandler;

public interface IShareManager {

    /** 分享给好友 */
    int SHARE_TYPE_TALK = 0;
    /** 分享到朋友圈 */
    int SHARE_TYPE_FRIENDS = 1;

    /**
     * These are the values of ShareContent.getShareWay(). WeChatShareManager turns down the QQ and
     * QZone ways.
     */
    int SHARE_WAY_TEXT = 1;
    int SHARE_WAY_PIC = 2;
    int SHARE_WAY_WEBPAGE = 3;
    int SHARE_WAY_VIDEO = 4;
    int SHARE_WAY_QQ = 5;
    int SHARE_WAY_QZONE = 6;

    /**
     * @param shareType SHARE_TYPE_TALK 或 SHARE_TYPE_FRIENDS
     */
    void share(ShareContent content, int shareType);

    void setShareHandler(WbShareHandler handler);
}
