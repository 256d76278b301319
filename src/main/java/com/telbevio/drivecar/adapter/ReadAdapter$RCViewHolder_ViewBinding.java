/*
 * Attaches a ReadAdapter.RCViewHolder to its item view: the constructor finds the time, count and
 * title text views, the cover and video images and the root view by id and stores each on the
 * holder, and unbind sets all six back to null. rootView is fetched as a plain View, with no class
 * check.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class ReadAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private ReadAdapter.RCViewHolder target;

  @UiThread
  public ReadAdapter$RCViewHolder_ViewBinding(ReadAdapter.RCViewHolder target, View source) {
    this.target = target;

    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAdapter.RCViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind fails here rather than running
    // again on a holder whose views are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeText = null;
    target.countText = null;
    target.rootView = null;
    target.coverImage = null;
    target.videoImage = null;
    target.titleText = null;
  }
}
