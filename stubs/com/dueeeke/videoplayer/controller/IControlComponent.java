// Stand-in for DKVideoPlayer (com.dueeeke, not served by any registry): only the members this app calls.
// A part of a controller's UI; the controller passes it the player's states and progress.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {
    void attach(BaseVideoController controller);

    View getView();

    /** 控制器显示或隐藏 */
    void onVisibilityChanged(boolean isVisible);

    /** VideoView.STATE_* */
    void onPlayStateChanged(int playState);

    /** 毫秒 */
    void setProgress(int duration, int position);
}
