/*
 * Connects a picture row holder to the views inside its inflated row, and later disconnects them.
 * The constructor looks up each id in the source view and fails if one is absent. unbind nulls the
 * three fields so the holder no longer keeps those views.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class DynamicAdapter$RCViewHolder1_ViewBinding implements Unbinder {
  private DynamicAdapter.RCViewHolder1 target;

  @UiThread
  public DynamicAdapter$RCViewHolder1_ViewBinding(DynamicAdapter.RCViewHolder1 target,
      View source) {
    this.target = target;

    target.PicImage = Utils.findRequiredViewAsType(source, R.id.pic_image, "field 'PicImage'", ImageView.class);
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
    target.Close = Utils.findRequiredView(source, R.id.close, "field 'Close'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.RCViewHolder1 target = this.target;
    // Unbinding works only once. The first call clears target on the next line, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PicImage = null;
    target.RootView = null;
    target.Close = null;
  }
}
