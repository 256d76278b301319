/*
 * Binds the view holder's image field to the pic_image view found in an item view, and clears that
 * field again on unbind. The constructor stores the holder and assigns the looked-up ImageView to
 * it; unbind nulls the stored holder before clearing its field.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class DynamicImageAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private DynamicImageAdapter.RCViewHolder target;

  @UiThread
  public DynamicImageAdapter$RCViewHolder_ViewBinding(DynamicImageAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    target.PicImage = Utils.findRequiredViewAsType(source, R.id.pic_image, "field 'PicImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicImageAdapter.RCViewHolder target = this.target;
    // The holder reference was nulled on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PicImage = null;
  }
}
