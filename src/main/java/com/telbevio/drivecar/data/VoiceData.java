/*
 * Single navigation-sound flag, saved locally under both the VOICE and DIRECTION keys.
 */
package com.telbevio.drivecar.data;

public class VoiceData {

    public boolean navigationSoundFlag;
}
