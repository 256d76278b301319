// Stands in for the video frame decoder of android.media.MediaMetadataRetriever (the device's codecs) in tests under Robolectric: the form with BitmapParams, which SDK 35's ThumbnailUtils uses for a video's cover, gives the frame registered for that time.
package com.telbevio.drivecar.shadows;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@Implements(MediaMetadataRetriever.class)
public class ShadowVideoFrames extends ShadowMediaMetadataRetriever {
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option, MediaMetadataRetriever.BitmapParams params) {
        return getFrameAtTime(timeUs, option);
    }
}
