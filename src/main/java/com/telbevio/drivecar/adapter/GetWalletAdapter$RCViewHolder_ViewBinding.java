/*
 * Attaches the views of one wallet-list row to a GetWalletAdapter.RCViewHolder, and later detaches
 * them. The constructor finds each view under source by id and writes it into the holder field of
 * the same name. unbind then nulls those fields. The constructor must run first, and unbind can
 * succeed only once per binding.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class GetWalletAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private GetWalletAdapter.RCViewHolder target;

  @UiThread
  public GetWalletAdapter$RCViewHolder_ViewBinding(GetWalletAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing under source,
    // so a layout lacking one of these ids breaks at bind time.
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
    target.TopView = Utils.findRequiredView(source, R.id.top_view, "field 'TopView'");
    target.IconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'IconImage'", ImageView.class);
    target.SelectImage = Utils.findRequiredView(source, R.id.select_image, "field 'SelectImage'");
    target.KmImage = Utils.findRequiredViewAsType(source, R.id.km_image, "field 'KmImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetWalletAdapter.RCViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RootView = null;
    target.TopView = null;
    target.IconImage = null;
    target.SelectImage = null;
    target.KmImage = null;
  }
}
