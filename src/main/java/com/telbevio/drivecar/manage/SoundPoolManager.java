/*
 * Loads two sound clips into one shared SoundPool and plays them by the GOLD or GET index. init
 * must come before play, and stop halts only the stream from the latest play call, which is kept
 * in mId.
 */
package com.telbevio.drivecar.manage;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.telbevio.drivecar.R;

import java.util.Arrays;

public class SoundPoolManager {
    private static SoundPool sSoundPool;
    private static final int MAX_SOUND_COUNT = 16;
    private static int[] sSoundIds = new int[MAX_SOUND_COUNT];
    private static int mId;
    public static final int GOLD = 0;
    public static final int GET = 1;

    public static void init(Context context) {
        sSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        sSoundIds[GOLD] = sSoundPool.load(context, R.raw.gold, 10);
        sSoundIds[GET] = sSoundPool.load(context, R.raw.get, 10);
    }

    public static void play(int soundId) {
        // Indexes outside the array, and slots that were never loaded or were zeroed by release,
        // hold no positive sound id and are skipped.
        if (soundId >= 0 && soundId < MAX_SOUND_COUNT && sSoundIds[soundId] > 0) {
            mId = sSoundPool.play(sSoundIds[soundId], 1, 1, 1, 0, 1.0f);
        }
    }

    public static void stop() {
        sSoundPool.stop(mId);
    }

    public static void release() {
        sSoundPool.release();
        Arrays.fill(sSoundIds, 0);
    }

}
