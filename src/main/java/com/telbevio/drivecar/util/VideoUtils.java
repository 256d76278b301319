/*
 * Detaches a view, such as a player, from its current parent so it can be added to another
 * container.
 */
package com.telbevio.drivecar.util;

import android.view.View;
import android.view.ViewGroup;

public class VideoUtils {

    /**
     * 把播放器从原来的容器中移除，以便加入新的容器
     */
    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
