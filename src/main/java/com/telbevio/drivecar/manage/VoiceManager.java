/*
 * Holds the navigation-sound flag in a static VoiceData. init loads it from storage, defaulting to
 * on, and refreshes it from the server for a logged-in user. Setters change it locally and
 * remotely. After delete the field is null, so init must run again before the flag is read.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.VoiceData;

public class VoiceManager implements StorageSchema {
    private static final String TAG = "VoiceManager";

    private static VoiceData mVoiceData;

    public static void init() {
        mVoiceData = VOICE.get();
        if (mVoiceData == null) {
            mVoiceData = new VoiceData();
            mVoiceData.navigationSoundFlag = true;
        }
        if (UserManager.isLogin()) {
            // The server value replaces the local one only when the response passes check and
            // carries a userSetting; otherwise the stored or default flag stays.
            Const.API.settingQuery(data -> {
                if (data.check() && data.data != null && data.data.userSetting != null) {
                    mVoiceData.navigationSoundFlag = data.data.userSetting.navigationSoundFlag;
                    VOICE.save(mVoiceData);
                }
            });
        }

    }

    public static boolean getNavigationSound() {
        return mVoiceData.navigationSoundFlag;
    }

    public static void setNavigationSound(boolean enabled) {
        // The server receives 1 for on and 0 for off. The local flag is set and saved right below
        // without waiting for this callback, which saves it again once the server accepts.
        Const.API.settingModify("navigationSoundFlag",enabled?1:0, data -> {
            if(data.check()){
                mVoiceData.navigationSoundFlag = enabled;
                VOICE.save(mVoiceData);
            }
        });
        mVoiceData.navigationSoundFlag = enabled;
        VOICE.save(mVoiceData);
    }

    public static void delete() {
        VOICE.delete();
        mVoiceData = null;
    }

}
