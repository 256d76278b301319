/*
 * Binds the activity's view fields: the constructors look up each bound id under a source view and
 * assign the result to the matching field, and unbind sets all those fields back to null. The
 * one-argument constructor uses the window's decor view as the source, so the activity's layout
 * must already be in that window.
 */
package com.telbevio.drivecar.ui.activity.modifyCar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class ModifyCarNumberActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private ModifyCarNumberActivity target;

  @UiThread
  public ModifyCarNumberActivity_ViewBinding(ModifyCarNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCarNumberActivity_ViewBinding(ModifyCarNumberActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id isn't found, and the quoted field name goes into that
    // error message; the AsType variant also casts to the given class, so a layout view of another
    // type fails here.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mLetterEdit = Utils.findRequiredViewAsType(source, R.id.letter_edit, "field 'mLetterEdit'", EditText.class);
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mEdit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'mEdit2'", EditText.class);
    target.mEdit3 = Utils.findRequiredViewAsType(source, R.id.edit3, "field 'mEdit3'", EditText.class);
    target.mEdit4 = Utils.findRequiredViewAsType(source, R.id.edit4, "field 'mEdit4'", EditText.class);
    target.mEdit5 = Utils.findRequiredViewAsType(source, R.id.edit5, "field 'mEdit5'", EditText.class);
    target.mEdit6 = Utils.findRequiredViewAsType(source, R.id.edit6, "field 'mEdit6'", EditText.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'mQuestion'", ImageView.class);
    target.mLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mLayerView'");
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mSelectCity = Utils.findRequiredView(source, R.id.select_city, "field 'mSelectCity'");
    target.mSelectCarText = Utils.findRequiredViewAsType(source, R.id.select_car_text, "field 'mSelectCarText'", TextView.class);
    target.mCarTypeView = Utils.findRequiredView(source, R.id.car_type_layout, "field 'mCarTypeView'");
    target.mCarTypeValueText = Utils.findRequiredViewAsType(source, R.id.car_type_value_text, "field 'mCarTypeValueText'", TextView.class);
    target.mYingYunView = Utils.findRequiredView(source, R.id.yingyun_view, "field 'mYingYunView'");
    target.mFeiYingYunView = Utils.findRequiredView(source, R.id.feiyingyun_view, "field 'mFeiYingYunView'");
    target.mYingYunText = Utils.findRequiredView(source, R.id.yingyun_text, "field 'mYingYunText'");
    target.mFeiYingYunText = Utils.findRequiredView(source, R.id.feiyingyun_text, "field 'mFeiYingYunText'");
    target.mSubmitText = Utils.findRequiredView(source, R.id.submit_text, "field 'mSubmitText'");
    target.mCarFrameEdit = Utils.findRequiredViewAsType(source, R.id.car_frame_edit, "field 'mCarFrameEdit'", EditText.class);
    target.mCarEngineEdit = Utils.findRequiredViewAsType(source, R.id.car_engine_edit, "field 'mCarEngineEdit'", EditText.class);
    target.mDateEdit = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'mDateEdit'", EditText.class);
    target.mVehicleTypeValueEdit = Utils.findRequiredViewAsType(source, R.id.vehicle_type_value_text, "field 'mVehicleTypeValueEdit'", EditText.class);
    target.mVehicleBrandValueEdit = Utils.findRequiredViewAsType(source, R.id.vehicle_brand_value_text, "field 'mVehicleBrandValueEdit'", EditText.class);
    target.mCarXiEdit = Utils.findRequiredViewAsType(source, R.id.car_xi_edit, "field 'mCarXiEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCarNumberActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field this binding set, in the same order, dropping the activity's references to
    // the views.
    target.mBackView = null;
    target.mTitleView = null;
    target.mLetterEdit = null;
    target.mEdit1 = null;
    target.mEdit2 = null;
    target.mEdit3 = null;
    target.mEdit4 = null;
    target.mEdit5 = null;
    target.mEdit6 = null;
    target.mQuestion = null;
    target.mLayerView = null;
    target.mTitleBar = null;
    target.mSelectCity = null;
    target.mSelectCarText = null;
    target.mCarTypeView = null;
    target.mCarTypeValueText = null;
    target.mYingYunView = null;
    target.mFeiYingYunView = null;
    target.mYingYunText = null;
    target.mFeiYingYunText = null;
    target.mSubmitText = null;
    target.mCarFrameEdit = null;
    target.mCarEngineEdit = null;
    target.mDateEdit = null;
    target.mVehicleTypeValueEdit = null;
    target.mVehicleBrandValueEdit = null;
    target.mCarXiEdit = null;
  }
}
