/*
 * Describes rooms: a page of Data entries with haveNext, plus a separate roomList of the same Data
 * type. Each room nests an owner and two lists of OwnerUser. Every class is Serializable.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;
import java.util.List;

public class RoomData implements Serializable {

    public PageData pageData;
    public List<PageData.Data> roomList;

    public static class PageData implements Serializable {

        public boolean haveNext;
        public List<Data> data;

        public static class Data implements Serializable {


            public String roomChannelCode;
            public String roomDesc;
            public String roomIcon;
            public String roomName;
            public int roomId;
            public OwnerUser ownerUser;
            public long createTime;

            /**
             * subscriberList and publisherList hold the same OwnerUser type as ownerUser, so one
             * user shape serves all three roles.
             */
            public List<OwnerUser> subscriberList;
            public List<OwnerUser> publisherList;

            public static class OwnerUser implements Serializable {

                /**
                 * inviteCode, userStat and userSensitive are typed Object; Java serialization of a
                 * room works only if their runtime values are serializable too.
                 */
                public Object inviteCode;
                public int userVipLevel;
                public String nickName;
                public String userIcon;
                public String userSign;
                public int userStatus;
                public int userSex;
                public int userId;
                public int userBirthday;
                public Object userStat;
                public Object userSensitive;


            }

        }
    }
}
