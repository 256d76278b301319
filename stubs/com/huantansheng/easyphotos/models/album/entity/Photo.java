// Stand-in for the EasyPhotos library (com.huantansheng, not served by any registry): only the members this app calls.
package com.huantansheng.easyphotos.models.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {
    public String path;
    public int width;
    public int height;
    /** MIME 类型，如 image/jpeg、video/mp4 */
    public String type;

    public Photo(String path, int width, int height, String type) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    protected Photo(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
