/*
 * Connects each ButterKnife-annotated field of HomeHead to its view in the inflated header and
 * clears those fields again on unbind. The constructor runs on the UI thread when ButterKnife.bind
 * is called with a HomeHead and its root view. unbind reverses the binding and may be called once.
 */
package com.telbevio.drivecar.ui.fragment.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.MyRecyclerView;

public class HomeHead_ViewBinding implements Unbinder {
  private HomeHead target;

  @UiThread
  public HomeHead_ViewBinding(HomeHead target, View source) {
    this.target = target;

    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'mAddressText'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
    target.mCityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'mCityText'", TextView.class);
    target.mCarNumberText = Utils.findRequiredViewAsType(source, R.id.car_number_text, "field 'mCarNumberText'", TextView.class);
    target.mCarNameText = Utils.findRequiredViewAsType(source, R.id.car_name_text, "field 'mCarNameText'", TextView.class);
    target.mHeadRecycler = Utils.findRequiredViewAsType(source, R.id.head_recycler, "field 'mHeadRecycler'", MyRecyclerView.class);
    // The tile layouts are stored as plain views; HomeHead later finds their inner label views
    // itself.
    target.mIllegalView = Utils.findRequiredView(source, R.id.illegal_layout, "field 'mIllegalView'");
    target.mInspectionView = Utils.findRequiredView(source, R.id.inspection_layout, "field 'mInspectionView'");
    target.mInsuranceView = Utils.findRequiredView(source, R.id.insurance_layout, "field 'mInsuranceView'");
    target.mRestrictionsView = Utils.findRequiredView(source, R.id.restrictions_layout, "field 'mRestrictionsView'");
    target.mSelectCarLayout = Utils.findRequiredView(source, R.id.select_car_layout, "field 'mSelectCarLayout'");
    target.mNoCarLayout = Utils.findRequiredView(source, R.id.no_car_layout, "field 'mNoCarLayout'");
    target.mTitleView = Utils.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mModifyImage = Utils.findRequiredViewAsType(source, R.id.modify_image, "field 'mModifyImage'", ImageView.class);
    target.mWaveImage = Utils.findRequiredView(source, R.id.iv_wave, "field 'mWaveImage'");
    target.mWaveImage1 = Utils.findRequiredViewAsType(source, R.id.iv_wave_1, "field 'mWaveImage1'", ImageView.class);
    target.mWaveImage2 = Utils.findRequiredViewAsType(source, R.id.iv_wave_2, "field 'mWaveImage2'", ImageView.class);
    target.mSourceText = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'mSourceText'", TextView.class);
    target.mTodayGetText = Utils.findRequiredViewAsType(source, R.id.today_get_text, "field 'mTodayGetText'", TextView.class);
    target.mTodayGetLayout = Utils.findRequiredView(source, R.id.today_get_layout, "field 'mTodayGetLayout'");
    target.mTodayCostLayout = Utils.findRequiredView(source, R.id.today_cost_layout, "field 'mTodayCostLayout'");
    target.mTodayCostText = Utils.findRequiredViewAsType(source, R.id.today_cost_text, "field 'mTodayCostText'", TextView.class);
    target.mRankingText = Utils.findRequiredViewAsType(source, R.id.ranking_text, "field 'mRankingText'", TextView.class);
    target.mGetBangPiaoText = Utils.findRequiredViewAsType(source, R.id.get_bangpiao_text, "field 'mGetBangPiaoText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHead target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the header's views be released even while HomeHead is
    // still held, so HomeHead must not touch its bound views after this point.
    target.mAddressText = null;
    target.mDateText = null;
    target.mCityText = null;
    target.mCarNumberText = null;
    target.mCarNameText = null;
    target.mHeadRecycler = null;
    target.mIllegalView = null;
    target.mInspectionView = null;
    target.mInsuranceView = null;
    target.mRestrictionsView = null;
    target.mSelectCarLayout = null;
    target.mNoCarLayout = null;
    target.mTitleView = null;
    target.mAvatarImage = null;
    target.mModifyImage = null;
    target.mWaveImage = null;
    target.mWaveImage1 = null;
    target.mWaveImage2 = null;
    target.mSourceText = null;
    target.mTodayGetText = null;
    target.mTodayGetLayout = null;
    target.mTodayCostLayout = null;
    target.mTodayCostText = null;
    target.mRankingText = null;
    target.mGetBangPiaoText = null;
  }
}
