/*
 * Binds ExchangeCodeActivity's six view fields by id and releases them on unbind. The
 * single-argument constructor looks the views up under the activity's window decor view.
 * findRequiredViewAsType also casts each match to the field's type, such as EditText for the code
 * field. unbind nulls the stored target first, so a second call throws IllegalStateException, and
 * then nulls every bound field.
 */
package com.telbevio.drivecar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class ExchangeCodeActivity_ViewBinding implements Unbinder {
  private ExchangeCodeActivity target;

  @UiThread
  public ExchangeCodeActivity_ViewBinding(ExchangeCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCodeActivity_ViewBinding(ExchangeCodeActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mOkImage = Utils.findRequiredViewAsType(source, R.id.ok_img, "field 'mOkImage'", TextView.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mErrorVIew = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorVIew'", TextView.class);
    // mFullView stays a plain View because the activity only passes it to the pop-up as its layer
    // and anchor.
    target.mFullView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mOkImage = null;
    target.mCodeEdit = null;
    target.mErrorVIew = null;
    target.mFullView = null;
  }
}
