/*
 * Wraps one RoomBean that repeats the room fields of RoomData's Data, minus createTime, and reuses
 * its OwnerUser type for the owner and both user lists.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class RoomUserData {

    public RoomBean room;

    /**
     * Unlike the RoomData classes, RoomBean is not Serializable.
     */
    public static class RoomBean {

        public String roomChannelCode;
        public String roomDesc;
        public String roomIcon;
        public String roomName;
        public int roomId;
        public RoomData.PageData.Data.OwnerUser ownerUser;


        public List<RoomData.PageData.Data.OwnerUser> subscriberList;
        public List<RoomData.PageData.Data.OwnerUser> publisherList;


    }
}
