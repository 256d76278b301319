/*
 * Binds the five view fields of a CarMaintenanceAdapter.RCViewHolder2 to children of one item view
 * and clears them again. The constructor finds each child under the source view by its resource id
 * and writes it straight into the holder's fields. unbind nulls the same fields and drops the held
 * holder, so each binding can be released only once.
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

public class CarMaintenanceAdapter$RCViewHolder2_ViewBinding implements Unbinder {
    private CarMaintenanceAdapter.RCViewHolder2 target;

    @UiThread
    public CarMaintenanceAdapter$RCViewHolder2_ViewBinding(CarMaintenanceAdapter.RCViewHolder2 target, View source) {
        this.target = target;

        // Butter Knife's required lookups throw an exception that names the field when the layout
        // lacks that id, so a mismatched item layout fails at bind time.
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.lookCountText = Utils.findRequiredViewAsType(source, R.id.look_count_text, "field 'lookCountText'", TextView.class);
        target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarMaintenanceAdapter.RCViewHolder2 target = this.target;
        // The holder reference is cleared right after this check, so a second unbind call lands
        // here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.titleText = null;
        target.timeText = null;
        target.lookCountText = null;
        target.coverImage = null;
    }
}
