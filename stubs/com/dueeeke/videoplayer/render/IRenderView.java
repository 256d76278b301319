// Stand-in for DKVideoPlayer (com.dueeeke, not served by any registry): only the members this app calls.
// The view a VideoView draws its MediaPlayer's picture into.
package com.dueeeke.videoplayer.render;

import android.media.MediaPlayer;
import android.view.View;

public interface IRenderView {
    void attachToPlayer(MediaPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    /** VideoView.SCREEN_SCALE_* */
    void setScaleType(int scaleType);

    View getView();

    void release();
}
