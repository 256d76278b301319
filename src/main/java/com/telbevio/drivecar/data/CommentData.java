/*
 * Nested holder for a paged list of comments. pageData carries a haveNext flag and a list of
 * entries, and each entry has its text, time, praise state, praise count and a card for the
 * commenting user. Callers read the public fields directly, and pageData, data and commentUserCard
 * stay null until something assigns them.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class CommentData {

    public PageDataBean pageData;


    public static class PageDataBean {
        public boolean haveNext;
        public List<DataBean> data;


        public static class DataBean {
            public long commentId;
            public long commentTime;
            public boolean praised;
            public CommentUserCardBean commentUserCard;
            public String commentContent;
            public int commentPraiseCnt;

            public static class CommentUserCardBean {
                public String nickName;
                public String userIcon;
                public int userSex;
                public String userSign;
                public int userId;
                public int userRelation;
                public int userVipLevel;
                public int userStatus;
            }
        }
    }
}
