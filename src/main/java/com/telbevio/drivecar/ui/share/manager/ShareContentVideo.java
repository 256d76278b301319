package com.telbevio.drivecar.ui.share.manager;

public class ShareContentVideo extends ShareContentWebPage {

    /**
     * The URL comes first here, unlike in the superclass. The arguments are passed on as title,
     * content, url, image.
     */
    public ShareContentVideo(String url, String title, String content, String image) {
        super(title, content, url, image);
    }

    @Override
    public int getShareWay() {
        return IShareManager.SHARE_WAY_VIDEO;
    }
}
