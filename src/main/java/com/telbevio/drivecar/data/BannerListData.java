/*
 * One page of banners, with a flag telling whether a further page exists. Each banner adds a sort
 * order, an enabled status and a validity window to the basic fields. Every level is Serializable.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;
import java.util.List;

public class BannerListData implements Serializable {

    public PageData pageData;

    public static class PageData implements Serializable {
        public boolean haveNext;
        public List<Data> data;

        public static class Data implements Serializable {
            public int bId;
            public String bIcon;
            public int bSort;
            public int status; // 1 正常 0 禁用
            public int targetType;
            public String targetValue;
            /**
             * The window start and end are kept as raw long timestamps, exactly as the server
             * sends them.
             */
            public long validStart;
            public long validEnd;
        }
    }
}
