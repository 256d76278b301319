/*
 * Fills CancellationReasonActivity's thirteen annotated view fields from a view tree and clears
 * them again on unbind. Every lookup is required: a missing id, or a view that is not the declared
 * TextView, EditText or ImageView, throws with the field name in its message. The activity's
 * initView dereferences these fields, so this constructor must run first, and after unbind the
 * fields are null.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class CancellationReasonActivity_ViewBinding implements Unbinder {
  private CancellationReasonActivity target;

  @UiThread
  public CancellationReasonActivity_ViewBinding(CancellationReasonActivity target) {
    // Defaults to the activity's decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationReasonActivity_ViewBinding(CancellationReasonActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mFun1 = Utils.findRequiredView(source, R.id.fun_1, "field 'mFun1'");
    target.mFun2 = Utils.findRequiredView(source, R.id.fun_2, "field 'mFun2'");
    target.mFun3 = Utils.findRequiredView(source, R.id.fun_3, "field 'mFun3'");
    target.mFun4 = Utils.findRequiredView(source, R.id.fun_4, "field 'mFun4'");
    // mFun5 is bound although it gets no click listener; the activity only toggles its visibility.
    target.mFun5 = Utils.findRequiredView(source, R.id.fun_5, "field 'mFun5'");
    target.mFeedBackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'mFeedBackEdit'", EditText.class);
    // mNextText is bound as a plain View, so any view type with this id is accepted.
    target.mNextText = Utils.findRequiredView(source, R.id.next_text, "field 'mNextText'");
    target.mFun1Image = Utils.findRequiredViewAsType(source, R.id.fun_1_image, "field 'mFun1Image'", ImageView.class);
    target.mFun2Image = Utils.findRequiredViewAsType(source, R.id.fun_2_image, "field 'mFun2Image'", ImageView.class);
    target.mFun3Image = Utils.findRequiredViewAsType(source, R.id.fun_3_image, "field 'mFun3Image'", ImageView.class);
    target.mFun4Image = Utils.findRequiredViewAsType(source, R.id.fun_4_image, "field 'mFun4Image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationReasonActivity target = this.target;
    // Throws on a repeat unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mFun1 = null;
    target.mFun2 = null;
    target.mFun3 = null;
    target.mFun4 = null;
    target.mFun5 = null;
    target.mFeedBackEdit = null;
    target.mNextText = null;
    target.mFun1Image = null;
    target.mFun2Image = null;
    target.mFun3Image = null;
    target.mFun4Image = null;
  }
}
