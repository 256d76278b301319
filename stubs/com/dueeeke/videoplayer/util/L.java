// Stand-in for DKVideoPlayer (com.dueeeke, not served by any registry): only the members this app calls.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    private static final String TAG = "DKPlayer";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
