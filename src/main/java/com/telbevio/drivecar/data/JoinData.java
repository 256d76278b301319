/*
 * Serializable holder of a userToken and a RoomData.PageData.Data.OwnerUser named agoraUser.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;

public class JoinData implements Serializable {
    public String userToken;
    public RoomData.PageData.Data.OwnerUser agoraUser;
}
