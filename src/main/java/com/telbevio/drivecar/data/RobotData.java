/*
 * Holds a single robotAnswer string with no logic.
 */
package com.telbevio.drivecar.data;

public class RobotData {

    public String robotAnswer;
}
