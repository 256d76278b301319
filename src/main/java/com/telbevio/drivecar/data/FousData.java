/*
 * Paged list of user cards, each with nickname, icon, sign, sex, VIP level, id, relation and
 * status, plus a haveNext flag.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class FousData {
    public PageDataBean pageData;


    public static class PageDataBean {

        public boolean haveNext;
        public List<DataBean> data;

        public static class DataBean {
            public int userSex;
            public String nickName;
            public String userSign;
            public String userIcon;
            public int userVipLevel;
            public int userId;
            public int userRelation;
            public int userStatus;
        }
    }
}
