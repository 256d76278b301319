/*
 * Describes prize log records: a page of Data entries with a haveNext flag, plus one
 * lotteryPrizeLog entry of the same Data type. Every class is Serializable so records can go
 * through Java serialization.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;
import java.util.List;

public class PrizeLogData implements Serializable {


    /**
     * Uses the same Data type as the page list, so a single record and the list items carry
     * identical fields.
     */
    public PageData.Data lotteryPrizeLog;
    public PageData pageData;

    public static class PageData implements Serializable {

        public boolean haveNext;
        public List<Data> data;

        public static class Data implements Serializable {
            /**
             * id : 48
             * userId : 10086
             * prizeType : 2
             * prizeStatus : 0
             * prizeNum : 1
             * createTime : 1586925872000
             * prizeDesc : 无描述
             * prizeName : 大神
             * prizeIcon : aaadskljdosjdoajodj
             * expressSn : null
             * expressTime : 0
             * expressCompanyCode : null
             * expressCompany : null
             */
            public int id;
            public int userId;
            public int prizeType;
            public int prizeStatus;
            public int prizeNum;
            /**
             * createTime and expressTime are longs; a 13-digit value such as 1586925872000 exceeds
             * the int maximum of 2147483647.
             */
            public long createTime;
            public String prizeDesc;
            public String prizeName;
            public String prizeIcon;
            public String expressSn;
            public long expressTime;
            /**
             * Typed Object, so Java serialization of the record succeeds only when the value
             * stored here is itself serializable.
             */
            public Object expressCompanyCode;
            public Object expressCompany;
            public String prizeRecvName;
            public String prizeRecvMobile;
            public String prizeRecvAddr;
        }
    }
}
