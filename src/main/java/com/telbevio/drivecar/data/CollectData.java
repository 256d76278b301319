/*
 * Plain holder for one boolean and two long status values; it has no logic.
 */
package com.telbevio.drivecar.data;

public class CollectData {

    public boolean roomUserMuteStatus;
    public long roomInfoChangeStatus;
    public long applyPublisherPoolChangeStatus;

}
