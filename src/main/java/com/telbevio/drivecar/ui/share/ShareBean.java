package com.telbevio.drivecar.ui.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容，type：0 网页，1 图片，2 视频，3 文字
 */
public class ShareBean implements Parcelable {

    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mShareImg;
    private int mType;

    public ShareBean(String shareUrl, String shareTitle, String shareContent, String shareImg, int type) {
        mShareUrl = shareUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareImg = shareImg;
        mType = type;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: four strings, then the type.
     * Changing one order without the other mixes up the fields.
     */
    protected ShareBean(Parcel in) {
        mShareUrl = in.readString();
        mShareTitle = in.readString();
        mShareContent = in.readString();
        mShareImg = in.readString();
        mType = in.readInt();
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public String getShareImg() {
        return mShareImg;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        // Nothing special such as file descriptors is written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeString(mShareUrl);
        dest.writeString(mShareTitle);
        dest.writeString(mShareContent);
        dest.writeString(mShareImg);
        dest.writeInt(mType);
    }
}
