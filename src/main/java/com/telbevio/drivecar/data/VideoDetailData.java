/*
 * Video detail with an info block, a second block of the same type named studioVideo, and the
 * author card with nickname and icon.
 */
package com.telbevio.drivecar.data;

public class VideoDetailData {

    public ReadInfoBean readInfo;
    public ReadInfoBean studioVideo;
    public FeedUserCardBean feedUserCard;

    public static class ReadInfoBean {
        public String infoTitle;
        public String infoCoverImg;
        public ReadStatBean readStat;

        public static class ReadStatBean {
            public int readViewCnt;
            public int praiseCnt;
        }
    }

    public static class FeedUserCardBean {
        public String nickName;
        public String userIcon;
    }
}
