/*
 * Tree of plain holders for a paged feed. pageData wraps haveNext and a list of DataBean entries,
 * and each entry holds counters, the author card and a FeedCardBean with an image list and a
 * video. Every nested class implements Serializable, so standard Java serialization can write the
 * whole tree as long as the List instances it holds are serializable too.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;
import java.util.List;

public class DynamicData implements Serializable{
    public PageDataBean pageData;


    public static class PageDataBean implements Serializable{
        public boolean haveNext;
        public List<DataBean> data;


        /**
         * One feed entry. feedCardType is a String and feedCardTypeCode is an int, and nothing in
         * this class keeps the two in agreement.
         */
        public static class DataBean implements Serializable {
            public long publishTime;
            public String feedContent;
            public FeedStatBean feedStat;
            public boolean praised;
            public FeedUserCardBean feedUserCard;
            public int feedStatus;
            public int feedId;
            public String feedCardType;
            public FeedCardBean feedCard;
            public int feedCardTypeCode;

            public static class FeedStatBean implements Serializable{
                public int commentCnt;
                public int readCnt;
                public int praiseCnt;
            }

            public static class FeedUserCardBean implements Serializable {
                public String userIcon;
                public String nickName;
                public int userRelation;
                public int userSex;
                public String userSign;
                public int userId;
                public int userStatus;
                public int userVipLevel;
            }

            /**
             * feedImageList and feedVideo are independent fields, so either, both or neither may
             * be set; an unset one reads as null.
             */
            public static class FeedCardBean implements Serializable {
                public String feedCardContent;
                public List<FeedImageListBean> feedImageList;
                public FeedViewBean feedVideo;


                public static class FeedViewBean implements Serializable{
                    public String feedVideo;
                    public String feedVideoCover;
                }

                public static class FeedImageListBean implements Serializable{
                    public String feedImg;
                }
            }
        }
    }
}
