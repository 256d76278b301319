package com.telbevio.drivecar.ui.share.manager;

/**
 * This has the same fields as a web page; only the share way differs.
 */
public class ShareContentQQ extends ShareContentWebPage {

    public ShareContentQQ(String title, String content, String url, String image) {
        super(title, content, url, image);
    }

    @Override
    public int getShareWay() {
        return IShareManager.SHARE_WAY_QQ;
    }
}
