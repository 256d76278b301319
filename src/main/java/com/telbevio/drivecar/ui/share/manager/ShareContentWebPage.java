package com.telbevio.drivecar.ui.share.manager;

/**
 * WeChatShareManager sends any share way it does not handle separately as a web page built from
 * these fields.
 */
public class ShareContentWebPage extends ShareContent {

    private final String mTitle;
    private final String mContent;
    private final String mUrl;
    private final String mImage;

    public ShareContentWebPage(String title, String content, String url, String image) {
        mTitle = title;
        mContent = content;
        mUrl = url;
        mImage = image;
    }

    @Override
    public int getShareWay() {
        return IShareManager.SHARE_WAY_WEBPAGE;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getURL() {
        return mUrl;
    }

    @Override
    public String getImage() {
        return mImage;
    }
}
