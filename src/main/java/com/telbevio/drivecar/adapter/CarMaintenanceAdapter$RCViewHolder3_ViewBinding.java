/*
 * Binds the seven view fields of a CarMaintenanceAdapter.RCViewHolder3 to children of one item
 * view and clears them again. It follows the same pattern as the single-cover holder: the
 * constructor finds each child under the source view by its resource id and writes it into the
 * holder, and unbind nulls every field. The difference is that this holder has three cover images,
 * so its layout must provide cover_image1, cover_image2 and cover_image3.
 */
package com.telbevio.drivecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class CarMaintenanceAdapter$RCViewHolder3_ViewBinding implements Unbinder {
    private CarMaintenanceAdapter.RCViewHolder3 target;

    @UiThread
    public CarMaintenanceAdapter$RCViewHolder3_ViewBinding(CarMaintenanceAdapter.RCViewHolder3 target, View source) {
        this.target = target;

        // Each required lookup throws, naming its field, if the id is absent under the source
        // view.
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.lookCountText = Utils.findRequiredViewAsType(source, R.id.look_count_text, "field 'lookCountText'", TextView.class);
        target.coverImage1 = Utils.findRequiredViewAsType(source, R.id.cover_image1, "field 'coverImage1'", ImageView.class);
        target.coverImage2 = Utils.findRequiredViewAsType(source, R.id.cover_image2, "field 'coverImage2'", ImageView.class);
        target.coverImage3 = Utils.findRequiredViewAsType(source, R.id.cover_image3, "field 'coverImage3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarMaintenanceAdapter.RCViewHolder3 target = this.target;
        // Once unbind has run, the stored holder is null, so calling it again throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.titleText = null;
        target.timeText = null;
        target.lookCountText = null;
        target.coverImage1 = null;
        target.coverImage2 = null;
        target.coverImage3 = null;
    }
}
