/*
 * Holds a list of users, reusing the owner type of the room list response.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class ApplyData {

    public List<RoomData.PageData.Data.OwnerUser> agoraUserList;
}
