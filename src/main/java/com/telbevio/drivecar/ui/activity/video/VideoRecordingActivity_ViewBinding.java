/*
 * Fills VideoRecordingActivity's start button, back view, surface view, progress container and
 * circular progress view by id from a view tree, and sets them back to null in unbind so the
 * binding no longer holds the activity's views. Construction must come before unbind, which works
 * only once.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.CircleProgressView;

public class VideoRecordingActivity_ViewBinding implements Unbinder {
  private VideoRecordingActivity target;

  @UiThread
  public VideoRecordingActivity_ViewBinding(VideoRecordingActivity target) {
    // Binding against the decor view lets ids anywhere in the window's current layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordingActivity_ViewBinding(VideoRecordingActivity target, View source) {
    this.target = target;

    target.mStartView = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'mStartView'", Button.class);
    // The back image and the progress container are bound as plain View, so unlike the other
    // fields no type check applies to them.
    target.mBackImage = Utils.findRequiredView(source, R.id.back_image, "field 'mBackImage'");
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    target.mCprogressView = Utils.findRequiredView(source, R.id.cProgress_layout, "field 'mCprogressView'");
    target.mCprogress = Utils.findRequiredViewAsType(source, R.id.cProgress, "field 'mCprogress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw rather than clear the fields
    // twice.
    this.target = null;

    target.mStartView = null;
    target.mBackImage = null;
    target.mSurfaceView = null;
    target.mCprogressView = null;
    target.mCprogress = null;
  }
}
