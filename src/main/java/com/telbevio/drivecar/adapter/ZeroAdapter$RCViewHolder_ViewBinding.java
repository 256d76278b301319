/*
 * Binds the seven views of a ZeroAdapter.RCViewHolder to the item_zero layout through ButterKnife
 * and releases them again. The constructor finds each view by id and checks its type, failing when
 * a view is missing or has the wrong type. unbind nulls every field and clears the target, so a
 * second call throws.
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

public class ZeroAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private ZeroAdapter.RCViewHolder target;

  @UiThread
  public ZeroAdapter$RCViewHolder_ViewBinding(ZeroAdapter.RCViewHolder target, View source) {
    this.target = target;

    target.CoverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'CoverImage'", ImageView.class);
    target.TitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'TitleText'", TextView.class);
    target.MarketPriceText = Utils.findRequiredViewAsType(source, R.id.market_price_text, "field 'MarketPriceText'", TextView.class);
    target.PriceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'PriceText'", TextView.class);
    target.BangPiaoText = Utils.findRequiredViewAsType(source, R.id.bangpiao_text, "field 'BangPiaoText'", TextView.class);
    target.PayText = Utils.findRequiredViewAsType(source, R.id.pay_text, "field 'PayText'", TextView.class);
    // RootView needs no type check because it is used only as a click target.
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeroAdapter.RCViewHolder target = this.target;
    // Reading target into a local and clearing it first makes a repeated unbind throw instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CoverImage = null;
    target.TitleText = null;
    target.MarketPriceText = null;
    target.PriceText = null;
    target.BangPiaoText = null;
    target.PayText = null;
    target.RootView = null;
  }
}
