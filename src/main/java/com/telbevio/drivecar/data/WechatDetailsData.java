/*
 * Article detail with either a link or inline content, one cover image, a publish time, and its
 * own block of read and praise counts.
 */
package com.telbevio.drivecar.data;

public class WechatDetailsData {

    public Article article;

    public static class Article {
        public String articleTitle;
        public int articleType; // 1 外链
        public String articleUrl;
        public String articleContent;
        public String articleCoverImg;
        public long puhlishTime;
        public ArticleMpStat articleMpStat;

        public static class ArticleMpStat {
            public int readViewCnt;
            public int praiseCnt;
        }
    }
}
