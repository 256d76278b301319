package com.telbevio.drivecar.ui.fragment.garage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class FragmentGarageList_ViewBinding implements Unbinder {
  private FragmentGarageList target;

  @UiThread
  public FragmentGarageList_ViewBinding(FragmentGarageList target, View source) {
    this.target = target;

    target.mModifyImage = Utils.findRequiredViewAsType(source, R.id.modify_image, "field 'mModifyImage'", ImageView.class);
    target.mCarAddressText = Utils.findRequiredViewAsType(source, R.id.car_address_text, "field 'mCarAddressText'", TextView.class);
    target.mCarNumberText = Utils.findRequiredViewAsType(source, R.id.car_number_text, "field 'mCarNumberText'", TextView.class);
    target.mCarNameText = Utils.findRequiredViewAsType(source, R.id.car_name_text, "field 'mCarNameText'", TextView.class);
    target.mRestrictionsText = Utils.findRequiredViewAsType(source, R.id.restrictions_text, "field 'mRestrictionsText'", TextView.class);
    target.mRestrictionsValue1Text = Utils.findRequiredViewAsType(source, R.id.restrictions_value1_text, "field 'mRestrictionsValue1Text'", TextView.class);
    target.mWeiZhangText = Utils.findRequiredViewAsType(source, R.id.weizhang_text, "field 'mWeiZhangText'", TextView.class);
    target.mCheXianText = Utils.findRequiredViewAsType(source, R.id.chexian_text, "field 'mCheXianText'", TextView.class);
    target.mNianJianText = Utils.findRequiredViewAsType(source, R.id.nianjian_text, "field 'mNianJianText'", TextView.class);
    target.mCheXianView = Utils.findRequiredView(source, R.id.chexian_view, "field 'mCheXianView'");
    target.mNianJianView = Utils.findRequiredView(source, R.id.nianjian_view, "field 'mNianJianView'");
    target.mWeiZhangSelectText = Utils.findRequiredView(source, R.id.weizhang_select_text, "field 'mWeiZhangSelectText'");
    target.mShangpaiLayout = Utils.findRequiredView(source, R.id.shangpai_layout, "field 'mShangpaiLayout'");
    target.mShangpaiText = Utils.findRequiredViewAsType(source, R.id.shangpai_text, "field 'mShangpaiText'", TextView.class);
    target.mChejiaLayout = Utils.findRequiredView(source, R.id.chejia_layout, "field 'mChejiaLayout'");
    target.mChejiaText = Utils.findRequiredViewAsType(source, R.id.chejia_text, "field 'mChejiaText'", TextView.class);
    target.mFadongjiLayout = Utils.findRequiredView(source, R.id.fadongji_layout, "field 'mFadongjiLayout'");
    target.mFadongjiText = Utils.findRequiredViewAsType(source, R.id.fadongji_text, "field 'mFadongjiText'", TextView.class);
    target.mCxjzLayout = Utils.findRequiredView(source, R.id.cxjz_layout, "field 'mCxjzLayout'");
    target.mCxjzText = Utils.findRequiredViewAsType(source, R.id.cxjz_text, "field 'mCxjzText'", TextView.class);
    target.mLichengLayout = Utils.findRequiredView(source, R.id.licheng_view, "field 'mLichengLayout'");
    target.mLichengText = Utils.findRequiredViewAsType(source, R.id.licheng_text, "field 'mLichengText'", TextView.class);
    target.mChangYongView = Utils.findRequiredView(source, R.id.des_text, "field 'mChangYongView'");
    target.mDefaultSwitch = Utils.findRequiredViewAsType(source, R.id.default_switch, "field 'mDefaultSwitch'", Switch.class);
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mAddCarText = Utils.findRequiredView(source, R.id.add_car_text, "field 'mAddCarText'");
    target.mDeleteCarText = Utils.findRequiredView(source, R.id.delete_car_text, "field 'mDeleteCarText'");
    target.mPinpaiLayout = Utils.findRequiredView(source, R.id.pinpai_layout, "field 'mPinpaiLayout'");
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGarageList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModifyImage = null;
    target.mCarAddressText = null;
    target.mCarNumberText = null;
    target.mCarNameText = null;
    target.mRestrictionsText = null;
    target.mRestrictionsValue1Text = null;
    target.mWeiZhangText = null;
    target.mCheXianText = null;
    target.mNianJianText = null;
    target.mCheXianView = null;
    target.mNianJianView = null;
    target.mWeiZhangSelectText = null;
    target.mShangpaiLayout = null;
    target.mShangpaiText = null;
    target.mChejiaLayout = null;
    target.mChejiaText = null;
    target.mFadongjiLayout = null;
    target.mFadongjiText = null;
    target.mCxjzLayout = null;
    target.mCxjzText = null;
    target.mLichengLayout = null;
    target.mLichengText = null;
    target.mChangYongView = null;
    target.mDefaultSwitch = null;
    target.mTopView = null;
    target.mAddCarText = null;
    target.mDeleteCarText = null;
    target.mPinpaiLayout = null;
    target.mLine = null;
  }
}
