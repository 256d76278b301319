/*
 * Copies the feedback screen's views into FeedbackActivity fields by looking up their layout ids
 * under a root view, and clears those fields on unbind. The one-argument constructor uses the
 * window's decor view as that root, so it needs the activity's content view to be set already.
 * unbind works once per binding; a second call throws.
 */
package com.telbevio.drivecar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The decor view holds the whole window, including the content layout, so every id below is
    // searched across the full screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing under source, and the quoted field text names
    // the field in that failure; the AsType calls also require the found view to be of the given
    // class.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mFun1 = Utils.findRequiredView(source, R.id.fun_1, "field 'mFun1'");
    target.mTakingIcon1 = Utils.findRequiredViewAsType(source, R.id.taking_icon1, "field 'mTakingIcon1'", ImageView.class);
    target.mClose1 = Utils.findRequiredViewAsType(source, R.id.close1, "field 'mClose1'", ImageView.class);
    target.mFun2 = Utils.findRequiredView(source, R.id.fun_2, "field 'mFun2'");
    target.mTakingIcon2 = Utils.findRequiredViewAsType(source, R.id.taking_icon2, "field 'mTakingIcon2'", ImageView.class);
    target.mClose2 = Utils.findRequiredViewAsType(source, R.id.close2, "field 'mClose2'", ImageView.class);
    target.mFun3 = Utils.findRequiredView(source, R.id.fun_3, "field 'mFun3'");
    target.mTakingIcon3 = Utils.findRequiredViewAsType(source, R.id.taking_icon3, "field 'mTakingIcon3'", ImageView.class);
    target.mClose3 = Utils.findRequiredViewAsType(source, R.id.close3, "field 'mClose3'", ImageView.class);
    target.mCountText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'mCountText'", TextView.class);
    target.mIconCountText = Utils.findRequiredViewAsType(source, R.id.icon_count_text, "field 'mIconCountText'", TextView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mMessageEdit = Utils.findRequiredViewAsType(source, R.id.message_edit, "field 'mMessageEdit'", EditText.class);
    target.mSubmitText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'mSubmitText'", TextView.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
    target.mPhoneView = Utils.findRequiredView(source, R.id.phone_view, "field 'mPhoneView'");
    target.mQrView = Utils.findRequiredView(source, R.id.qr_view, "field 'mQrView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a repeated unbind sees
    // null and throws instead of clearing twice.
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the activity holding no view references from this binding after
    // unbind.
    target.mBackView = null;
    target.mTitleView = null;
    target.mFun1 = null;
    target.mTakingIcon1 = null;
    target.mClose1 = null;
    target.mFun2 = null;
    target.mTakingIcon2 = null;
    target.mClose2 = null;
    target.mFun3 = null;
    target.mTakingIcon3 = null;
    target.mClose3 = null;
    target.mCountText = null;
    target.mIconCountText = null;
    target.mPhoneEdit = null;
    target.mMessageEdit = null;
    target.mSubmitText = null;
    target.mPhoneText = null;
    target.mPhoneView = null;
    target.mQrView = null;
  }
}
