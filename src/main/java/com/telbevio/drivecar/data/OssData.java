/*
 * Carries four string fields inside a wrapper so that both objects can pass between Android
 * components as Parcelables. The outer writeToParcel delegates to the nested bean through
 * writeParcelable, and the nested bean writes and reads its four strings in one fixed order. Each
 * class exposes the CREATOR the framework uses to rebuild it.
 */
package com.telbevio.drivecar.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OssData implements Parcelable {


    public AliyunSTSTokenDtoBean aliyunSTSTokenDto;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class before its data, so readParcelable can
        // find the matching CREATOR; a null field is written as null and read back as null.
        dest.writeParcelable(aliyunSTSTokenDto, flags);
    }

    public OssData() {

    }

    protected OssData(Parcel in) {
        // Passes the nested class's loader so the class name stored in the Parcel can be resolved.
        aliyunSTSTokenDto = in.readParcelable(AliyunSTSTokenDtoBean.class.getClassLoader());
    }

    public static final Creator<OssData> CREATOR = new Creator<OssData>() {
        @Override
        public OssData createFromParcel(Parcel in) {
            return new OssData(in);
        }

        @Override
        public OssData[] newArray(int size) {
            return new OssData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class AliyunSTSTokenDtoBean implements Parcelable {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        /**
         * Kept as a String; nothing here parses it into a time.
         */
        public String expiration;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes fixes the read order in the Parcel constructor below;
            // changing one without the other swaps the string values.
            dest.writeString(this.accessKeyId);
            dest.writeString(this.accessKeySecret);
            dest.writeString(this.securityToken);
            dest.writeString(this.expiration);
        }

        public AliyunSTSTokenDtoBean() {
        }

        protected AliyunSTSTokenDtoBean(Parcel in) {
            this.accessKeyId = in.readString();
            this.accessKeySecret = in.readString();
            this.securityToken = in.readString();
            this.expiration = in.readString();
        }

        public static final Creator<AliyunSTSTokenDtoBean> CREATOR = new Creator<AliyunSTSTokenDtoBean>() {
            @Override
            public AliyunSTSTokenDtoBean createFromParcel(Parcel source) {
                return new AliyunSTSTokenDtoBean(source);
            }

            @Override
            public AliyunSTSTokenDtoBean[] newArray(int size) {
                return new AliyunSTSTokenDtoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
