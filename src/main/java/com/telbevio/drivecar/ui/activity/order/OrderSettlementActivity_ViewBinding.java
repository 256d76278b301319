/*
 * Connects an OrderSettlementActivity's view fields to the views with matching ids in a layout
 * hierarchy, and clears them again later. The one-argument constructor searches the activity's
 * window decor view, and the two-argument constructor searches whatever root it is given. Each
 * lookup goes through butterknife's Utils and passes a string naming the field, which appears in
 * the error when a view is absent or of the wrong type. unbind() may run only once: it drops the
 * target reference first, so a second call throws.
 */
package com.telbevio.drivecar.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class OrderSettlementActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; once it is null, that signals the bindings are
   * already cleared.
   */
  private OrderSettlementActivity target;

  @UiThread
  public OrderSettlementActivity_ViewBinding(OrderSettlementActivity target) {
    // The decor view covers the whole window, including the title bar, so every id below can be
    // found; the activity's content view must already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSettlementActivity_ViewBinding(OrderSettlementActivity target, View source) {
    this.target = target;

    // Fields of plain View type (back, title bar, both address layouts, full layer) use
    // findRequiredView with no cast; all others use findRequiredViewAsType, which casts to the
    // class given.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'mAddressText'", TextView.class);
    target.mDefaultText = Utils.findRequiredViewAsType(source, R.id.default_text, "field 'mDefaultText'", TextView.class);
    target.mGoodsNameText = Utils.findRequiredViewAsType(source, R.id.goods_name_text, "field 'mGoodsNameText'", TextView.class);
    target.mGoodsSizeText = Utils.findRequiredViewAsType(source, R.id.goods_size_text, "field 'mGoodsSizeText'", TextView.class);
    target.mGoodsCountText = Utils.findRequiredViewAsType(source, R.id.goods_count_text, "field 'mGoodsCountText'", TextView.class);
    target.mGoodsPriceText = Utils.findRequiredViewAsType(source, R.id.goods_price_text, "field 'mGoodsPriceText'", TextView.class);
    target.mDetailsPriceText = Utils.findRequiredViewAsType(source, R.id.details_price_text, "field 'mDetailsPriceText'", TextView.class);
    target.mDetailsBangPiaoText = Utils.findRequiredViewAsType(source, R.id.details_bangpiao_text, "field 'mDetailsBangPiaoText'", TextView.class);
    target.mDetailsFreightText = Utils.findRequiredViewAsType(source, R.id.details_freight_text, "field 'mDetailsFreightText'", TextView.class);
    target.mPayText = Utils.findRequiredViewAsType(source, R.id.pay_text, "field 'mPayText'", TextView.class);
    target.mMessageEdit = Utils.findRequiredViewAsType(source, R.id.message_edit, "field 'mMessageEdit'", EditText.class);
    target.mGoodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'mGoodsImage'", ImageView.class);
    target.mHasAddressLayout = Utils.findRequiredView(source, R.id.has_address_layout, "field 'mHasAddressLayout'");
    target.mNoAddressLayout = Utils.findRequiredView(source, R.id.no_address_layout, "field 'mNoAddressLayout'");
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
    target.mNonsupportImage = Utils.findRequiredViewAsType(source, R.id.nonsupport_image, "field 'mNonsupportImage'", ImageView.class);
    target.mExpressDeliveryText = Utils.findRequiredViewAsType(source, R.id.express_delivery_text, "field 'mExpressDeliveryText'", TextView.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
    target.mAllCountText = Utils.findRequiredViewAsType(source, R.id.all_count_text, "field 'mAllCountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSettlementActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling fields leaves this binding holding nothing of the
    // activity once unbind ends.
    this.target = null;

    // After this the activity no longer references these views, so any later access to these
    // fields in the activity sees null.
    target.mBackView = null;
    target.mTitleView = null;
    target.mTitleBar = null;
    target.mNameText = null;
    target.mAddressText = null;
    target.mDefaultText = null;
    target.mGoodsNameText = null;
    target.mGoodsSizeText = null;
    target.mGoodsCountText = null;
    target.mGoodsPriceText = null;
    target.mDetailsPriceText = null;
    target.mDetailsBangPiaoText = null;
    target.mDetailsFreightText = null;
    target.mPayText = null;
    target.mMessageEdit = null;
    target.mGoodsImage = null;
    target.mHasAddressLayout = null;
    target.mNoAddressLayout = null;
    target.mFullLayerView = null;
    target.mNonsupportImage = null;
    target.mExpressDeliveryText = null;
    target.mPhoneText = null;
    target.mAllCountText = null;
  }
}
