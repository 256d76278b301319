/*
 * List of social messages, each with type codes, a status, a business id and content, and cards
 * for the acting user and a target user.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class MessageListData {


    public List<SocialMessageListBean> socialMessageList;


    public static class SocialMessageListBean {
        /**
         * The only field with an initializer, so every new entry starts unread until code sets
         * isRead.
         */
        public boolean isRead=false;

        public long createTime;
        public int messageType;
        public int bizType;
        public TargetUserBean targetUser;
        public int messageId;
        public String bizId;
        public String message;
        public UserBean user;
        public String bizContent;
        public int messageStatus;

        public static class TargetUserBean {
            public String userSign;
            public int userId;
            public String nickName;
            public int userStatus;
            public int userVipLevel;
            public String userIcon;
            public int userSex;
        }

        /**
         * Same fields as TargetUserBean but a separate type, so one cannot be assigned to the
         * other.
         */
        public static class UserBean {
            public String userSign;
                public int userId;
            public String nickName;
            public int userStatus;
            public int userSex;
            public int userVipLevel;
            public String userIcon;

        }
    }
}
