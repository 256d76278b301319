/*
 * Fills the nine view fields of a BannerAdapter row holder from the row's root view, and unbind
 * releases them all so the holder stops referencing views. The constructor must run before unbind,
 * and a second unbind throws.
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

public class BannerAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private BannerAdapter.RCViewHolder target;

  @UiThread
  public BannerAdapter$RCViewHolder_ViewBinding(BannerAdapter.RCViewHolder target, View source) {
    this.target = target;

    // RootView uses the untyped lookup because the holder field is a plain View. The other eight
    // are cast to ImageView or TextView, and a view of another type makes the lookup throw.
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
    target.IconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'IconImage'", ImageView.class);
    target.JumpTypeText = Utils.findRequiredViewAsType(source, R.id.jump_type_text, "field 'JumpTypeText'", TextView.class);
    target.JumpUrlText = Utils.findRequiredViewAsType(source, R.id.jump_url_text, "field 'JumpUrlText'", TextView.class);
    target.SortText = Utils.findRequiredViewAsType(source, R.id.sort_text, "field 'SortText'", TextView.class);
    target.TimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'TimeText'", TextView.class);
    target.Button1 = Utils.findRequiredViewAsType(source, R.id.button_1, "field 'Button1'", TextView.class);
    target.Button2 = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'Button2'", TextView.class);
    target.Button3 = Utils.findRequiredViewAsType(source, R.id.button_3, "field 'Button3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the null check above and
    // throws instead of clearing twice.
    this.target = null;

    target.RootView = null;
    target.IconImage = null;
    target.JumpTypeText = null;
    target.JumpUrlText = null;
    target.SortText = null;
    target.TimeText = null;
    target.Button1 = null;
    target.Button2 = null;
    target.Button3 = null;
  }
}
