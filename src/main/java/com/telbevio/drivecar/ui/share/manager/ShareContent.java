package com.telbevio.drivecar.ui.share.manager;

/**
 * Describes one share. Subclasses return null for the fields their way does not use.
 */
public abstract class ShareContent {

    /** IShareManager.SHARE_WAY_* */
    public abstract int getShareWay();

    public abstract String getContent();

    public abstract String getTitle();

    public abstract String getURL();

    /** 缩略图地址 */
    public abstract String getImage();
}
