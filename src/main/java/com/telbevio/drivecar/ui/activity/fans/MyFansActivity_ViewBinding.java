/*
 * Connects MyFansActivity's @BindView fields to views in its layout and later releases them. The
 * one-argument constructor looks everything up under the window's decor view, so the content view
 * must already be set. Every lookup is required, so a missing id or wrong view type fails at once
 * instead of leaving a null field. unbind clears the same fields.
 */
package com.telbevio.drivecar.ui.activity.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class MyFansActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it to detect a second
   * call.
   */
  private MyFansActivity target;

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView, while typed fields use findRequiredViewAsType, which
    // also checks the view's class; the quoted field name appears in the failure message.
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_view, "field 'mFullLayerView'");
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    target.mEmptyButton = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'mEmptyButton'", Button.class);
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'mEmptyImage'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTriangleImage = Utils.findRequiredViewAsType(source, R.id.triangle_image, "field 'mTriangleImage'", ImageView.class);
    target.mDesText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'mDesText'", TextView.class);
    target.mTitleNameText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleNameText'", TextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mInvitationCodeText = Utils.findRequiredViewAsType(source, R.id.invitation_code_text, "field 'mInvitationCodeText'", TextView.class);
    target.mInvitationView = Utils.findRequiredView(source, R.id.invitation_layout, "field 'mInvitationView'");
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mVipImage = Utils.findRequiredViewAsType(source, R.id.vip_image, "field 'mVipImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so they can be
    // released even while the activity object itself is still referenced.
    target.mTitleBar = null;
    target.mFullLayerView = null;
    target.mBackView = null;
    target.mTitleText = null;
    target.mEmptyButton = null;
    target.mEmptyImage = null;
    target.mEmptyText = null;
    target.mTitleLayout = null;
    target.mTriangleImage = null;
    target.mDesText = null;
    target.mTitleNameText = null;
    target.mNameText = null;
    target.mRecycler = null;
    target.mEmptyLayout = null;
    target.mInvitationCodeText = null;
    target.mInvitationView = null;
    target.mAvatarImage = null;
    target.mVipImage = null;
  }
}
