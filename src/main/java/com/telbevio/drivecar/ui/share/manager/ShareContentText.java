package com.telbevio.drivecar.ui.share.manager;

/**
 * This carries only text. Title, URL and image are always null, so no thumbnail is loaded.
 */
public class ShareContentText extends ShareContent {

    private final String mContent;

    public ShareContentText(String content) {
        mContent = content;
    }

    @Override
    public int getShareWay() {
        return IShareManager.SHARE_WAY_TEXT;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }
}
