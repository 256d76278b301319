/*
 * Finds the upload screen's camera image, buttons, loading, success and title-bar views and
 * assigns each to its activity field, then nulls them in unbind. Construction fails if any id is
 * absent or has the wrong type.
 */
package com.telbevio.drivecar.ui.activity.addcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class UploadCarActivity_ViewBinding implements Unbinder {

    private UploadCarActivity target;

    @UiThread
    public UploadCarActivity_ViewBinding(UploadCarActivity target) {
        // The decor view covers the whole window, so the content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadCarActivity_ViewBinding(UploadCarActivity target, View source) {
        this.target = target;
        // Throws if this id is missing or its view is not an ImageView; the TextView lookups below
        // check their type in the same way.
        target.mAddCarCameraImage = Utils.findRequiredViewAsType(source, R.id.add_car_camera_image, "field 'mAddCarCameraImage'", ImageView.class);
        target.mAgainText = Utils.findRequiredViewAsType(source, R.id.again_text, "field 'mAgainText'", TextView.class);
        target.mSubmitText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'mSubmitText'", TextView.class);
        // Plain View lookups only check that the id exists.
        target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
        target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mSuccessLayout = Utils.findRequiredView(source, R.id.success_layout, "field 'mSuccessLayout'");
        target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadCarActivity target = this.target;
        // Unbind may run only once; a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code must not use these fields without a null check.
        target.mAddCarCameraImage = null;
        target.mAgainText = null;
        target.mSubmitText = null;
        target.mLoadingDialog = null;
        target.mTitleBar = null;
        target.mSuccessLayout = null;
        target.mBackView = null;
        target.mTitleView = null;
    }
}
