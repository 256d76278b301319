/*
 * Binds a FragmentMeFuctionsAdapter row's root view, icon and label to its holder's fields. unbind
 * clears them, and a second unbind throws because target is cleared first.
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

public class FragmentMeFuctionsAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private FragmentMeFuctionsAdapter.RCViewHolder target;

  @UiThread
  public FragmentMeFuctionsAdapter$RCViewHolder_ViewBinding(FragmentMeFuctionsAdapter.RCViewHolder target, View source) {
    this.target = target;

    // Every id here is required. A row layout missing root_view, icon_image or name_text fails at
    // this point, with the field name in the message.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // The AsType variant also checks that the view has the expected class.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMeFuctionsAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.iconImage = null;
    target.nameText = null;
  }
}
