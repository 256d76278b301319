// Stands in for the Agora RTC engine (io.agora.rtc, the voice device: microphone, speaker and the SDK's
// native library, which does not load on a JVM) in tests under Robolectric. RtcEngine.create gives an
// engine whose calls are recorded in sCalls and answered as the real engine answers them: joining a
// channel calls the handler's onJoinChannelSuccess, leaving it calls onLeaveChannel.
package com.telbevio.drivecar.shadows;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.RtcEngineImpl;
import io.agora.rtc.models.ChannelMediaOptions;

import java.util.ArrayList;
import java.util.List;

@Implements(RtcEngine.class)
public class ShadowRtcEngine {
    /** 引擎收到的调用，如 "joinChannel room1 10001" */
    public static final List<String> sCalls = new ArrayList<>();
    private static IRtcEngineEventHandler sHandler;
    private static RtcEngine sEngine;

    @Implementation
    protected static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        sCalls.add("create " + appId);
        sHandler = handler;
        if (sEngine == null) {
            sEngine = Shadow.newInstanceOf(RtcEngineImpl.class);
        }
        return sEngine;
    }

    @Implementation
    protected static synchronized void destroy() {
        if (sEngine != null) {
            sCalls.add("destroy");
            sEngine = null;
        }
    }

    @Resetter
    public static void reset() {
        sCalls.clear();
        sHandler = null;
        sEngine = null;
    }

    /** create 返回的引擎 */
    @Implements(RtcEngineImpl.class)
    public static class ShadowEngine {
        @Implementation
        protected int setChannelProfile(int profile) {
            sCalls.add("setChannelProfile " + profile);
            return 0;
        }

        @Implementation
        protected int setClientRole(int role) {
            sCalls.add("setClientRole " + role);
            return 0;
        }

        @Implementation
        protected int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
            return 0;
        }

        @Implementation
        protected int joinChannel(String token, String channelName, String optionalInfo, int uid, ChannelMediaOptions options) {
            sCalls.add("joinChannel " + channelName + " " + uid);
            sHandler.onJoinChannelSuccess(channelName, uid, 0);
            return 0;
        }

        @Implementation
        protected int leaveChannel() {
            sCalls.add("leaveChannel");
            sHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            return 0;
        }

        @Implementation
        protected int muteLocalAudioStream(boolean muted) {
            sCalls.add("muteLocalAudioStream " + muted);
            return 0;
        }

        @Implementation
        protected int renewToken(String token) {
            sCalls.add("renewToken " + token);
            return 0;
        }
    }
}
