/*
 * Finds each view the manual car-info activity uses inside one view tree and stores it in that
 * activity's field, then sets those fields back to null on unbind. Construction does all lookups
 * at once, so the layout must already hold every id or construction fails. The binding keeps the
 * activity in its own field from construction until unbind. That field is the only state, and it
 * lets unbind run once.
 */
package com.telbevio.drivecar.ui.activity.addcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class AddCarManualInfoActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind; the null value left by unbind marks the
     * binding as cleared.
     */
    private AddCarManualInfoActivity target;

    /**
     * Uses the window's decor view, the root of the whole window, so the activity's content view
     * must be set before this call or the lookups fail.
     */
    @UiThread
    public AddCarManualInfoActivity_ViewBinding(AddCarManualInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCarManualInfoActivity_ViewBinding(AddCarManualInfoActivity target, View source) {
        // Stored before any lookup, so the binding holds the activity even when a later lookup
        // throws.
        this.target = target;
        // findRequiredView searches source for the id and throws IllegalStateException, quoting
        // the field text, when no view has it, so a layout missing any of these ids stops
        // construction instead of leaving a null field.
        target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
        // The AsType form also casts to the given class and throws if the view found with this id
        // is of another class.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
        target.mProvinceText = Utils.findRequiredViewAsType(source, R.id.province_text, "field 'mProvinceText'", TextView.class);
        target.mRootView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mRootView'");
        target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mQuestion1 = Utils.findRequiredView(source, R.id.question1, "field 'mQuestion1'");
        target.mQuestion2 = Utils.findRequiredView(source, R.id.question2, "field 'mQuestion2'");
        target.mQuestion3 = Utils.findRequiredView(source, R.id.question3, "field 'mQuestion3'");
        target.mCarNumberEdit = Utils.findRequiredViewAsType(source, R.id.car_number_edit, "field 'mCarNumberEdit'", EditText.class);
        target.mCarFrameEdit = Utils.findRequiredViewAsType(source, R.id.car_frame_edit, "field 'mCarFrameEdit'", EditText.class);
        target.mCarEngineEdit = Utils.findRequiredViewAsType(source, R.id.car_engine_edit, "field 'mCarEngineEdit'", EditText.class);
        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
        target.mDateEdit = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'mDateEdit'", EditText.class);
        // These two ids and car_type_value_text end in "_text", yet EditText is the required
        // class, so the layout views must be EditText or a subclass.
        target.mVehicleBrandValueEdit = Utils.findRequiredViewAsType(source, R.id.vehicle_brand_value_text, "field 'mVehicleBrandValueEdit'", EditText.class);
        target.mVehicleTypeValueEdit = Utils.findRequiredViewAsType(source, R.id.vehicle_type_value_text, "field 'mVehicleTypeValueEdit'", EditText.class);
        target.mCarXiEdit = Utils.findRequiredViewAsType(source, R.id.car_xi_edit, "field 'mCarXiEdit'", EditText.class);
        target.mCarTypeValueText = Utils.findRequiredViewAsType(source, R.id.car_type_value_text, "field 'mCarTypeValueText'", EditText.class);
        // Bound as plain View with no type check, so any widget type with this id is accepted.
        target.mYingYunView = Utils.findRequiredView(source, R.id.yingyun_view, "field 'mYingYunView'");
        target.mFeiYingYunView = Utils.findRequiredView(source, R.id.feiyingyun_view, "field 'mFeiYingYunView'");
        target.mYingYunText = Utils.findRequiredView(source, R.id.yingyun_text, "field 'mYingYunText'");
        target.mFeiYingYunText = Utils.findRequiredView(source, R.id.feiyingyun_text, "field 'mFeiYingYunText'");
        target.mSubmitText = Utils.findRequiredView(source, R.id.submit_text, "field 'mSubmitText'");
        target.mXing = Utils.findRequiredView(source, R.id.xing_image, "field 'mXing'");
        target.mXing2 = Utils.findRequiredView(source, R.id.xing2_image, "field 'mXing2'");
        target.mXing3 = Utils.findRequiredView(source, R.id.xing3_image, "field 'mXing3'");
        target.mXing5 = Utils.findRequiredView(source, R.id.xing5_image, "field 'mXing5'");
        target.mXing6 = Utils.findRequiredView(source, R.id.xing6_image, "field 'mXing6'");
        target.mXing7 = Utils.findRequiredView(source, R.id.xing7_image, "field 'mXing7'");
        target.mXing8 = Utils.findRequiredView(source, R.id.xing8_image, "field 'mXing8'");
        target.mXing9 = Utils.findRequiredView(source, R.id.xing9_image, "field 'mXing9'");
        target.mXing10 = Utils.findRequiredView(source, R.id.xing10_image, "field 'mXing10'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so the field can be nulled before the target's fields are
        // cleared.
        AddCarManualInfoActivity target = this.target;
        // A second unbind finds null and throws, so each binding may be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once cleared, the activity holds no view references from this binding, and code reading
        // these fields afterwards gets null.
        target.mBackView = null;
        target.mTitleView = null;
        target.mProvinceText = null;
        target.mRootView = null;
        target.mTitleBar = null;
        target.mQuestion1 = null;
        target.mQuestion2 = null;
        target.mQuestion3 = null;
        target.mCarNumberEdit = null;
        target.mCarFrameEdit = null;
        target.mCarEngineEdit = null;
        target.mPhoneEdit = null;
        target.mDateEdit = null;
        target.mVehicleBrandValueEdit = null;
        target.mVehicleTypeValueEdit = null;
        target.mCarXiEdit = null;
        target.mCarTypeValueText = null;
        target.mYingYunView = null;
        target.mFeiYingYunView = null;
        target.mYingYunText = null;
        target.mFeiYingYunText = null;
        target.mSubmitText = null;
        target.mXing = null;
        target.mXing2 = null;
        target.mXing3 = null;
        target.mXing5 = null;
        target.mXing6 = null;
        target.mXing7 = null;
        target.mXing8 = null;
        target.mXing9 = null;
        target.mXing10 = null;
    }
}
