/*
 * Wraps a single WxLoginData.UserLevel value named userLevel.
 */
package com.telbevio.drivecar.data;

public class LevelData {
    public WxLoginData.UserLevel userLevel;

}
