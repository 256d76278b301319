/*
 * Binds the six views of TaskAdapter.RCViewHolder. The constructor finds each required id in the
 * source view and stores it in the matching holder field, with the five non-root lookups also
 * checking the view type. unbind later nulls all six fields and the target reference.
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

public class TaskAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.RCViewHolder target;

  @UiThread
  public TaskAdapter$RCViewHolder_ViewBinding(TaskAdapter.RCViewHolder target, View source) {
    this.target = target;

    // Each findRequired call throws when its id is missing from source. The AsType variants also
    // throw when the view is not an ImageView or a TextView as requested.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
    target.getText = Utils.findRequiredViewAsType(source, R.id.get_text, "field 'getText'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a repeated unbind hits the check above and throws, instead
    // of running the clearing twice.
    this.target = null;

    target.rootView = null;
    target.iconImage = null;
    target.nameText = null;
    target.desText = null;
    target.getText = null;
    target.countText = null;
  }
}
