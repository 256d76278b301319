/*
 * Paged list of records, each with a user id, an income flag, business fields, an integrals amount
 * and two creation time fields.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class MyDetailData {
    public PageDataBean pageData;

    public static class PageDataBean {
        public boolean haveNext;
        public List<DataBean> data;

        public static class DataBean {

            public long createTimestamp;

            public int userId;
            public boolean income;
            public String bizId;
            public int logId;

            public String bizValue;
            /**
             * createTime is a list of integers kept alongside the long createTimestamp.
             */
            public List<Integer> createTime;
            public int integrals;


        }
    }
}
