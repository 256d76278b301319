/*
 * Carries the navigation-sound flag nested under a userSetting object.
 */
package com.telbevio.drivecar.data;

public class VoiceRequestData {

    public UserSettingBean userSetting;

    public static class UserSettingBean {
        public boolean navigationSoundFlag;
    }
}
