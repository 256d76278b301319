/*
 * Connects a FragmentHome's view fields, among them a map view, scroll view, pager and indicator,
 * to views found by id under a layout root, and resolves five color resources into int fields. The
 * constructor does every lookup at once through Butter Knife's Utils, so a missing id or
 * mismatched view class fails construction rather than surfacing later as a null field. unbind
 * releases the view references and marks the binding as spent.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.MyViewPager;

import me.relex.circleindicator.CircleIndicator;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its nulling doubles as the already-unbound flag.
   */
  private FragmentHome target;

  @UiThread
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    // Typed lookup: the view at R.id.map must be a MapView or subclass, else the lookup throws;
    // the untyped findRequiredView calls below return a plain View and only check that it exists.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mMapRoot = Utils.findRequiredView(source, R.id.map_root, "field 'mMapRoot'");
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mMessageImage = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'mMessageImage'", ImageView.class);
    target.mInputEdit = Utils.findRequiredView(source, R.id.input_edittext, "field 'mInputEdit'");
    target.mWalletView = Utils.findRequiredView(source, R.id.wallet_layout, "field 'mWalletView'");
    target.mQrView = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'mQrView'", ImageView.class);
    target.mVipImage = Utils.findRequiredViewAsType(source, R.id.vip_image, "field 'mVipImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mWalletText = Utils.findRequiredViewAsType(source, R.id.wallet_text, "field 'mWalletText'", TextView.class);
    target.mWalletDesText = Utils.findRequiredViewAsType(source, R.id.wallet_des_text, "field 'mWalletDesText'", TextView.class);
    target.mIllegalText = Utils.findRequiredViewAsType(source, R.id.illegal_text, "field 'mIllegalText'", TextView.class);
    target.mIllegalDesText = Utils.findRequiredViewAsType(source, R.id.illegal_des_text, "field 'mIllegalDesText'", TextView.class);
    target.mInspectionText = Utils.findRequiredViewAsType(source, R.id.inspection_text, "field 'mInspectionText'", TextView.class);
    target.mInspectionDesText = Utils.findRequiredViewAsType(source, R.id.inspection_des_text, "field 'mInspectionDesText'", TextView.class);
    target.mRestrictionsText = Utils.findRequiredViewAsType(source, R.id.restrictions_text, "field 'mRestrictionsText'", TextView.class);
    target.mRestrictionsDesText = Utils.findRequiredViewAsType(source, R.id.restrictions_des_text, "field 'mRestrictionsDesText'", TextView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImage'", ImageView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", ImageView.class);
    target.mIllegal = Utils.findRequiredView(source, R.id.illegal, "field 'mIllegal'");
    target.mInspection = Utils.findRequiredView(source, R.id.inspection, "field 'mInspection'");
    target.mInvateView = Utils.findRequiredView(source, R.id.invate_view, "field 'mInvateView'");
    target.mTaskView = Utils.findRequiredView(source, R.id.task_view, "field 'mTaskView'");
    target.mMapClickView = Utils.findRequiredView(source, R.id.map_view, "field 'mMapClickView'");
    // MyViewPager is a class in this app's own view package, so the layout must declare that type
    // at view_pager1 for the type check to pass.
    target.mMyViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager1, "field 'mMyViewPager'", MyViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    // Colors are resolved from the root view's context so they follow that context's theme and
    // configuration; ContextCompat.getColor also covers platform levels that lack
    // Context.getColor.
    Context context = source.getContext();
    // These five values are read once at binding time, so a later configuration change does not
    // refresh them unless the fragment is bound again.
    target.mCardColorWhite = ContextCompat.getColor(context, R.color.white);
    target.mCardColorUnLoginWhite = ContextCompat.getColor(context, R.color.white_60);
    target.mCardColorBlack = ContextCompat.getColor(context, R.color.text_color);
    target.mCardColorDesBlack = ContextCompat.getColor(context, R.color.style1_des_color);
    target.mDefaultUnLoginColor = ContextCompat.getColor(context, R.color.default_un_login_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding is marked spent as soon as the check passes.
    this.target = null;

    // Dropping each reference lets the fragment outlive its view hierarchy without holding the
    // MapView and other views in memory; the int color fields set in the constructor hold no view
    // and are not touched.
    target.mMapView = null;
    target.mMapRoot = null;
    target.mRootView = null;
    target.mScrollView = null;
    target.mTitleBar = null;
    target.mTitleText = null;
    target.mMessageImage = null;
    target.mInputEdit = null;
    target.mWalletView = null;
    target.mQrView = null;
    target.mVipImage = null;
    target.mNameText = null;
    target.mAvatarImage = null;
    target.mWalletText = null;
    target.mWalletDesText = null;
    target.mIllegalText = null;
    target.mIllegalDesText = null;
    target.mInspectionText = null;
    target.mInspectionDesText = null;
    target.mRestrictionsText = null;
    target.mRestrictionsDesText = null;
    target.mRightImage = null;
    target.mCard = null;
    target.mIllegal = null;
    target.mInspection = null;
    target.mInvateView = null;
    target.mTaskView = null;
    target.mMapClickView = null;
    target.mMyViewPager = null;
    // Any field added to the constructor needs a matching null here, or that view stays referenced
    // after unbind.
    target.mIndicator = null;
  }
}
