/*
 * Stores a single navigation sound flag in a static VoiceData loaded from DIRECTION; a fresh
 * object defaults the flag to true. The getter and setter need init() first and fail after
 * delete().
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.VoiceData;

public class DirectionManager implements StorageSchema {

  private static final String TAG = "VoiceManager";

  private static VoiceData mVoiceData;

  public static void init() {
    mVoiceData = DIRECTION.get();
    if (mVoiceData == null) {
      mVoiceData = new VoiceData();
      mVoiceData.navigationSoundFlag = true;
    }
  }


  public static boolean getNavigationSound() {
    return mVoiceData.navigationSoundFlag;
  }

  public static void setNavigationSound(boolean flag) {
    mVoiceData.navigationSoundFlag = flag;
    DIRECTION.save(mVoiceData);
  }

  public static void delete() {
    DIRECTION.delete();
    mVoiceData = null;
  }
}
