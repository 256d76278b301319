/*
 * Binds the wallet activity's eleven view fields by looking each id up under a root view and
 * writing the result straight into the activity. Typed fields are checked against their class and
 * plain View fields are not; any missing id fails at bind time. unbind() nulls every field it set
 * and throws if called again.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    // The field is typed as plain View, so the lookup only checks that the id exists and does no
    // class check.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mWalletText = Utils.findRequiredViewAsType(source, R.id.wallet_text, "field 'mWalletText'", TextView.class);
    target.mNumberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'mNumberText'", TextView.class);
    target.mWalletRecord = Utils.findRequiredView(source, R.id.wallet_record, "field 'mWalletRecord'");
    target.mTransferView = Utils.findRequiredView(source, R.id.transfer_text, "field 'mTransferView'");
    target.mCopyImage = Utils.findRequiredViewAsType(source, R.id.copy_image, "field 'mCopyImage'", ImageView.class);
    target.mTakeText = Utils.findRequiredView(source, R.id.take_text, "field 'mTakeText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind() reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity holds none of these
    // views after unbinding.
    target.mTitleView = null;
    target.mBackView = null;
    target.mFullLayerView = null;
    target.mNameText = null;
    target.mAvatarImage = null;
    target.mWalletText = null;
    target.mNumberText = null;
    target.mWalletRecord = null;
    target.mTransferView = null;
    target.mCopyImage = null;
    target.mTakeText = null;
  }
}
