/*
 * Holds three int values that travel together, set in one call by the constructor, which copies
 * each argument into the matching public field.
 */
package com.telbevio.drivecar.data;

public class NaviData {
    public int meters;
    public int userTaskStatus;
    public int id;

    public NaviData(int meters, int userTaskStatus, int id) {
        this.meters = meters;
        this.userTaskStatus = userTaskStatus;
        this.id = id;
    }
}
