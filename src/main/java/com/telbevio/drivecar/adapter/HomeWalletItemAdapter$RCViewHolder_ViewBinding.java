/*
 * Attaches the six views of a HomeWalletItemAdapter.RCViewHolder goods item and later detaches
 * them. The constructor finds each view by id under source and stores it in the matching holder
 * field. unbind nulls the target and those fields. Binding must come first, and unbind succeeds
 * only once.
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

public class HomeWalletItemAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private HomeWalletItemAdapter.RCViewHolder target;

  @UiThread
  public HomeWalletItemAdapter$RCViewHolder_ViewBinding(HomeWalletItemAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    // The field bangPiaoText is filled from the id bangpiao_text; the differing case is kept as it
    // stands.
    target.bangPiaoText = Utils.findRequiredViewAsType(source, R.id.bangpiao_text, "field 'bangPiaoText'", TextView.class);
    // rootView is stored as a plain View with no type check; the other five are checked as
    // TextView or ImageView.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.yuanjiaText = Utils.findRequiredViewAsType(source, R.id.yuanjia_text, "field 'yuanjiaText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWalletItemAdapter.RCViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceText = null;
    target.bangPiaoText = null;
    target.rootView = null;
    target.coverImage = null;
    target.titleText = null;
    target.yuanjiaText = null;
  }
}
