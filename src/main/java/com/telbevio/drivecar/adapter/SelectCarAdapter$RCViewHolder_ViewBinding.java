/*
 * Binds the row views of SelectCarAdapter.RCViewHolder: the constructor looks up four required
 * views by id in the item layout and assigns them to the holder's fields, and unbind nulls those
 * fields again. The constructor must run first, and unbind works only once.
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

public class SelectCarAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private SelectCarAdapter.RCViewHolder target;

  @UiThread
  public SelectCarAdapter$RCViewHolder_ViewBinding(SelectCarAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // ids fails at bind time rather than leaving a null field.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
    target.carNumberText = Utils.findRequiredViewAsType(source, R.id.car_number_text, "field 'carNumberText'", TextView.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes this method single-use, because the null check above
    // turns a second call into an IllegalStateException.
    this.target = null;

    target.rootView = null;
    target.selectImage = null;
    target.carNumberText = null;
    target.selectText = null;
  }
}
