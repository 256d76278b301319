package com.telbevio.drivecar.ui.share.manager;

/**
 * 图片分享，url 为网络地址或本地路径
 */
public class ShareContentPic extends ShareContent {

    private final String mUrl;

    public ShareContentPic(String url) {
        mUrl = url;
    }

    @Override
    public int getShareWay() {
        return IShareManager.SHARE_WAY_PIC;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getURL() {
        // One address is used both as the image to share and as its thumbnail. Title and content
        // are always null.
        return mUrl;
    }

    @Override
    public String getImage() {
        return mUrl;
    }
}
