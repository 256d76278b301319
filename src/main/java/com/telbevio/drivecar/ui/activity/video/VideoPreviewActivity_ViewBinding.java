/*
 * Connects the preview screen's cancel and upload buttons, surface view and video container to
 * fields of VideoPreviewActivity by looking up their ids in a view tree, and sets those fields
 * back to null in unbind. A constructor must run first, and unbind works only once per binding.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  @UiThread
  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout, which must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here with an exception
    // whose message quotes the field text.
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    target.mUploadBtn = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'mUploadBtn'", Button.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    target.mVideoLinear = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'mVideoLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mUploadBtn = null;
    target.mSurfaceView = null;
    target.mVideoLinear = null;
  }
}
