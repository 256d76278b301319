/*
 * Detail of one article, which is either an external link or inline content, with covers, the
 * author's user id, and read and praise counts.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class CarMaintenanceDetailsData {

    public Article article;

    public static class Article {
        public int articleId;
        public String articleTitle;
        public int articleType; // 1 外链
        public String articleUrl;
        public String articleContent;
        public List<String> articleCoverList;
        /**
         * Field name spelled as the JSON key, so Gson matches it without an annotation.
         */
        public long puhlishTime;
        public int userId; // 作者，点赞、分享时的 targetOnwerId
        public ArticleStat articleStat;

        public static class ArticleStat {
            public int readViewCnt;
            public int praiseCnt;
        }
    }
}
