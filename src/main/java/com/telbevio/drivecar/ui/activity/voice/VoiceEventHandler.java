/*
 * Reacts to Agora RTC engine callbacks on behalf of VoiceDetailsActivity: server bans close the
 * room for non-masters, token expiry or request fetches a new token by room id, and a successful
 * join posts message 1 to the activity's handler.
 */
package com.telbevio.drivecar.ui.activity.voice;

import com.telbevio.drivecar.config.Const;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

import aldevel.appbase.util.ToastUtil;

class VoiceEventHandler extends IRtcEngineEventHandler {

    final VoiceDetailsActivity activity;

    VoiceEventHandler(VoiceDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // Only the reason is checked, and a master is never closed by a ban.
        if (reason == Constants.CONNECTION_CHANGED_BANNED_BY_SERVER && !activity.isMaster) {
            ToastUtil.showMessage("房主已将您移除该房间\uD83D\uDE05");
            activity.finish();
        }
    }

    /**
     * A failed check keeps the old token; a new token is stored even while the engine is null.
     */
    private void refreshToken() {
        Const.API.refreshToken(activity.mData.roomId, data -> {
            if (data.check()) {
                activity.accessToken = data.data.userToken;
                if (activity.engine != null) {
                    activity.engine.renewToken(activity.accessToken);
                }
            }
        });
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        super.onTokenPrivilegeWillExpire(token);
        refreshToken();
    }

    @Override
    public void onRequestToken() {
        super.onRequestToken();
        refreshToken();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        activity.getHandler().sendEmptyMessage(1);
    }
}
