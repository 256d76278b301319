/*
 * Serializable holder pairing a userToken with a RoomData.PageData.Data room entry.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;

public class CreateVoiceRoomData implements Serializable {
    public String userToken;
    public RoomData.PageData.Data room;
}
