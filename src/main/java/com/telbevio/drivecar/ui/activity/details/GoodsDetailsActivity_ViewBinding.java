/*
 * Binds the views of a goods details screen to fields of the activity, and later clears them. A
 * constructor finds each view by resource id under a source view and stores it in the activity. By
 * default the source is the window's decor view. unbind then nulls the same fields and the stored
 * target, so it works once per binding.
 */
package com.telbevio.drivecar.ui.activity.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.MyViewPager;
import com.telbevio.drivecar.view.dot.DynamicDotView;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings have already been cleared.
     */
    private GoodsDetailsActivity target;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        // The decor view is the root of the whole window, so every id is searched across the full
        // layout; the activity's content must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when the id is missing under source;
        // the AsType variants also cast the found view to the given class.
        target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
        target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
        target.mMyViewPager = Utils.findRequiredViewAsType(source, R.id.my_view_pager, "field 'mMyViewPager'", MyViewPager.class);
        target.mDotView = Utils.findRequiredViewAsType(source, R.id.my_dynamic, "field 'mDotView'", DynamicDotView.class);
        target.mPriceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPriceText'", TextView.class);
        target.mBangPiaoText = Utils.findRequiredViewAsType(source, R.id.bangpiao_text, "field 'mBangPiaoText'", TextView.class);
        target.mGoodsNameText = Utils.findRequiredViewAsType(source, R.id.goods_name_text, "field 'mGoodsNameText'", TextView.class);
        target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
        target.mBuyText = Utils.findRequiredView(source, R.id.buy_text, "field 'mBuyText'");
        target.mSelectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'mSelectText'", TextView.class);
        target.mSelectLayout = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout'");
        target.mServiceView = Utils.findRequiredView(source, R.id.service_view, "field 'mServiceView'");
        target.mMarketPriceText = Utils.findRequiredViewAsType(source, R.id.market_price_text, "field 'mMarketPriceText'", TextView.class);
        target.mGetRewardText = Utils.findRequiredViewAsType(source, R.id.get_reward_text, "field 'mGetRewardText'", TextView.class);
        target.mGetRewardView = Utils.findRequiredView(source, R.id.get_reward_view, "field 'mGetRewardView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before any views are cleared, so
        // a second call reaches the exception instead of clearing twice.
        GoodsDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so the activity stops holding the view
        // tree; a view added to one list must be added to the other.
        target.mBackView = null;
        target.mTitleView = null;
        target.mTitleBar = null;
        target.mWebViewParentLayout = null;
        target.mMyViewPager = null;
        target.mDotView = null;
        target.mPriceText = null;
        target.mBangPiaoText = null;
        target.mGoodsNameText = null;
        target.mFullLayerView = null;
        target.mBuyText = null;
        target.mSelectText = null;
        target.mSelectLayout = null;
        target.mServiceView = null;
        target.mMarketPriceText = null;
        target.mGetRewardText = null;
        target.mGetRewardView = null;
    }
}
