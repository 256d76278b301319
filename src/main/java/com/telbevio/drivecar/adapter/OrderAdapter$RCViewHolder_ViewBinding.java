/*
 * Connects an OrderAdapter.RCViewHolder to the views of one order item. The constructor looks up
 * sixteen child views of source by resource id and assigns them to the holder's fields. unbind
 * clears those fields again. Binding is expected on the UI thread, and each instance can be
 * unbound once.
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

public class OrderAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses it both as the holder to clear and
   * as the marker that the binding is still active.
   */
  private OrderAdapter.RCViewHolder target;

  @UiThread
  public OrderAdapter$RCViewHolder_ViewBinding(OrderAdapter.RCViewHolder target, View source) {
    this.target = target;

    // rootView and bottomLayout are taken as plain View. The other fields are cast to TextView or
    // ImageView, and a view of another class makes the lookup throw instead of leaving a wrongly
    // typed field.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // The string passed with each id serves only to name the field in the exception raised when
    // that id is missing from source.
    target.countdownText = Utils.findRequiredViewAsType(source, R.id.countdown_text, "field 'countdownText'", TextView.class);
    target.orderNumberText = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'orderNumberText'", TextView.class);
    target.orderStatusText = Utils.findRequiredViewAsType(source, R.id.oder_status_text, "field 'orderStatusText'", TextView.class);
    target.orderNameText = Utils.findRequiredViewAsType(source, R.id.oder_name_text, "field 'orderNameText'", TextView.class);
    target.orderUnitPriceText = Utils.findRequiredViewAsType(source, R.id.oder_unit_price_text, "field 'orderUnitPriceText'", TextView.class);
    target.orderSkuText = Utils.findRequiredViewAsType(source, R.id.oder_sku_text, "field 'orderSkuText'", TextView.class);
    target.orderCountText = Utils.findRequiredViewAsType(source, R.id.oder_count_text, "field 'orderCountText'", TextView.class);
    target.orderPriceText = Utils.findRequiredViewAsType(source, R.id.oder_price_text, "field 'orderPriceText'", TextView.class);
    target.orderBottomBangPiaoText = Utils.findRequiredViewAsType(source, R.id.bottom_bangpiao_text, "field 'orderBottomBangPiaoText'", TextView.class);
    target.orderbangPiaoText = Utils.findRequiredViewAsType(source, R.id.bangpiao_text, "field 'orderbangPiaoText'", TextView.class);
    // The three buttons are bound as TextView, so any layout element with these ids must be a
    // TextView or a subclass of it.
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button_1, "field 'button1'", TextView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'button2'", TextView.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button_3, "field 'button3'", TextView.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.RCViewHolder target = this.target;
    // Calling unbind twice on the same instance throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first leaves this instance holding nothing, and any later call hits
    // the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no view references
    // once unbound. A field added to the constructor needs a matching line in this method.
    target.rootView = null;
    target.countdownText = null;
    target.orderNumberText = null;
    target.orderStatusText = null;
    target.orderNameText = null;
    target.orderUnitPriceText = null;
    target.orderSkuText = null;
    target.orderCountText = null;
    target.orderPriceText = null;
    target.orderBottomBangPiaoText = null;
    target.orderbangPiaoText = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.goodsImage = null;
    target.bottomLayout = null;
  }
}
