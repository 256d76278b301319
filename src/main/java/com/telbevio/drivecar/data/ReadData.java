/*
 * Holds a page of article Data entries with a haveNext flag, plus a separate articleMpList of the
 * same Data type. Each entry nests a ReadStat of four int counters.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class ReadData {

    public PageData pageData;

    public List<PageData.Data> articleMpList;

    public static class PageData {

        public boolean haveNext;
        public List<Data> data;


        public static class Data {

            /**
             * topicId and publishTime are longs, so values past 2147483647 fit; infoId stays an
             * int.
             */
            public long topicId;
            public String infoTitle;
            public int infoId;
            public int infoType;
            public long publishTime;
            public String infoCoverImg;
            /**
             * Null until set, so counter reads need a null check on readStat first.
             */
            public ReadStat readStat;
            public String infoContent;
            public String infoUrl;


            public static class ReadStat {

                public int readCnt;
                public int readViewCnt;
                public int shareCnt;
                public int praiseCnt;

            }


        }
    }
}
