/*
 * Wires the views of a VideoListActivity1 layout into the activity's fields by resource id, and
 * clears them again on unbind. Construction looks up each view under the given root and fails if
 * one is missing or of the wrong type. Unbind works once only, since a second call throws.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.video.VerticalViewPager;

public class VideoListActivity1_ViewBinding implements Unbinder {
    private VideoListActivity1 target;

    @UiThread
    public VideoListActivity1_ViewBinding(VideoListActivity1 target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoListActivity1_ViewBinding(VideoListActivity1 target, View source) {
        this.target = target;

        target.mBackView = Utils.findRequiredView(source, R.id.back_image, "field 'mBackView'");
        target.mCountText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'mCountText'", TextView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'mViewPager'", VerticalViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind call fail the null check
        // above.
        this.target = null;

        target.mBackView = null;
        target.mCountText = null;
        target.mTitleText = null;
        target.mViewPager = null;
    }
}
