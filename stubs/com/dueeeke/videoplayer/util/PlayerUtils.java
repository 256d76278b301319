// Stand-in for DKVideoPlayer (com.dueeeke, not served by any registry): only the members this app calls.
package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.util.TypedValue;

public class PlayerUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
