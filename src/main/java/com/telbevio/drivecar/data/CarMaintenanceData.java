/*
 * Paged car-maintenance article list. Each entry has a title, cover images, a publish time and a
 * read count.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class CarMaintenanceData {

    public PageDataBean pageData;

    public static class PageDataBean {
        /**
         * Boxed, so it is null when the field is missing, and unboxing it directly would throw a
         * NullPointerException.
         */
        public Boolean haveNext;
        public List<DataBean> data;

        public static class DataBean {
            public int articleId;
            public String articleTitle;
            public String type; // 列表样式，本地赋值
            public List<String> articleCoverList;
            public long puhlishTime;
            public ArticleStatBean articleStat;

            public static class ArticleStatBean {
                public int readViewCnt;
            }
        }
    }
}
