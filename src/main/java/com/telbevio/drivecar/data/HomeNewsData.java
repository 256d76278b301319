/*
 * Holder for a home page payload with four independent parts: an optional popup ad, a paged
 * article list, an ad list and a top article list. The popup ad and the list ads share their
 * fields, and top articles mirror paged articles through X-suffixed nested types. Each pair is
 * declared separately, so values can only move between them by copying field by field.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class HomeNewsData {

    public HomePopupAdBean homePopupAd;


    public static class HomePopupAdBean {

        public String adId;
        public int adType;
        public String adIcon;
        public boolean adSell;
        public Object adBizId;
        public int adIndex;
        public int id;
        /**
         * Here adOutsiteUrl is a String, while AdListBean declares it as Object.
         */
        public String adOutsiteUrl;
    }


    /**
     * pageData and the two lists are independent of each other, and any of them stays null when it
     * is absent.
     */
    public PageDataBean pageData;
    public List<AdListBean> adList;
    public List<TopListBean> topList;

    public static class AdListBean {

        public String adId;
        public int adType;
        public String adIcon;
        public boolean adSell;
        public Object adBizId;
        public int adIndex;
        public int id;
        /**
         * Typed Object, unlike the popup ad's String, so check its runtime type before using it as
         * text.
         */
        public Object adOutsiteUrl;
    }


    public static class TopListBean {

        public int articleId;
        public int articleCategory;
        public String articleTitle;
        public String articleContent;
        public int articleStatus;
        public String articleCoverImg;
        public UserBeanX user;
        public ArticleStatBeanX articleStat;
        public int recommendStatus;
        /**
         * puhlishTime and recommendTime are longs, so they hold values beyond int range without
         * overflow.
         */
        public long puhlishTime;
        public int weight;
        public long recommendTime;

        public static class ArticleStatBeanX {

            public int praiseCnt;
            public int commentCnt;
            public int favoriteCnt;

            public int articleId;
            public int readCnt;

            public int shareCnt;
            /**
             * readViewCnt is a separate counter from readCnt, and nothing here ties the two
             * together.
             */
            public int readViewCnt;

        }

        public static class UserBeanX {
            public String nickName;
            public String userIcon;
            public int userId;
            public int userSex;
            public int userStatus;
        }
    }


    public static class PageDataBean {
        public boolean haveNext;
        public List<DataBean> data;


        public static class DataBean {

            public int articleStatus;
            public int articleCategory;
            public int articleId;
            public String articleTitle;
            public String articleContent;
            public String articleCoverImg;
            public UserBean user;
            public ArticleStatBean articleStat;
            public int recommendStatus;
            public long puhlishTime;
            public int weight;
            public long recommendTime;

            public static class ArticleStatBean {
                public int praiseCnt;
                public int commentCnt;
                public int favoriteCnt;
                public int articleId;
                public int readCnt;
                public int shareCnt;

                public int readViewCnt;

            }

            public static class UserBean {
                public String nickName;
                public String userIcon;
                public int userId;
                public int userSex;
                public int userStatus;
            }
        }
    }
}
