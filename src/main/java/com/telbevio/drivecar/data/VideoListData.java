/*
 * The outer class declares no fields. Only its nested video item holds data: feed id, video URL,
 * creation time, praise and comment counts, and the poster's basic profile. Every level is
 * Serializable.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;

public class VideoListData implements Serializable {

    public static class VideoListBean implements Serializable {
        public int feedId;
        public String videoUrl;
        public long createTime;
        public FeedStatBean feedStat;
        public UserBean user;

        public static class FeedStatBean implements Serializable {
            public int praiseCnt;
            public int commentCnt;
        }

        public static class UserBean implements Serializable {
            public int userId;
            public String nickName;
            public String userIcon;
            public int userSex; // -1 未知 1 男
        }
    }
}
