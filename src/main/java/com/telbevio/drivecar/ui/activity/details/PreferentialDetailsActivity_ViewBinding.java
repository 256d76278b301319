/*
 * Binds views from a PreferentialDetailsActivity layout to the activity's fields, wires three
 * click handlers to its methods, and undoes both on unbind. The constructor looks up each view by
 * resource id, casting it when the field is typed. It also keeps the three clickable views in its
 * own fields so that unbind can later detach their listeners. Unbind is meant to run once after
 * construction; a second call throws because the target reference is cleared on the first.
 */
package com.telbevio.drivecar.ui.activity.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class PreferentialDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private PreferentialDetailsActivity target;
    /**
     * The clickable views are kept here because unbind nulls the target's fields but still has to
     * reach these views to remove their listeners.
     */
    private View rightImageClickView;
    private View zanLayoutClickView;
    private View backImageClickView;

    @UiThread
    public PreferentialDetailsActivity_ViewBinding(PreferentialDetailsActivity target) {
        // Uses the window's decor view as the search root, so ids are resolved across the whole
        // activity view hierarchy.
        this(target, target.getWindow()
                           .getDecorView());
    }

    @UiThread
    public PreferentialDetailsActivity_ViewBinding(PreferentialDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested type, so a
        // layout lacking any of these views fails at bind time rather than at first use; the
        // quoted text names the field in that error.
        target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mNewsTitle'", TextView.class);
        // These fields are plain View references, so no type check is requested.
        target.tagLayout = Utils.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
        target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
        target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
        target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
        target.tag1Line = Utils.findRequiredView(source, R.id.tag1_line, "field 'tag1Line'");
        target.tag2Line = Utils.findRequiredView(source, R.id.tag2_line, "field 'tag2Line'");
        target.zanImage = Utils.findRequiredViewAsType(source, R.id.zan_image, "field 'zanImage'", ImageView.class);
        target.zanCountText = Utils.findRequiredViewAsType(source, R.id.zan_count_text, "field 'zanCountText'", TextView.class);

        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", NestedScrollView.class);

        View view;
        // One lookup serves both the mRightImage field cast and the click listener.
        rightImageClickView = view = Utils.findRequiredView(source, R.id.common_title_right_image, "field 'mRightImage' and method 'onRightClick'");
        target.mRightImage = Utils.castView(view, R.id.common_title_right_image, "field 'mRightImage'", ImageView.class);
        // The debouncing listener filters out rapid repeat clicks, so a double tap normally
        // reaches onRightClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightClick(p0);
            }
        });
        zanLayoutClickView = view = Utils.findRequiredView(source, R.id.zan_layout, "field 'zanLayout' and method 'onPraise'");
        target.zanLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPraise(p0);
            }
        });
        // The back image gets only a listener; the activity has no field bound to it.
        backImageClickView = view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared so the target's views can still be nulled
        // below.
        PreferentialDetailsActivity target = this.target;
        // Guards against a second unbind call.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mWebViewParentLayout = null;
        target.mTitleText = null;
        target.mRightImage = null;
        target.mProgressBar = null;
        target.mNewsTitle = null;
        target.tagLayout = null;
        target.tag1 = null;
        target.tag2 = null;
        target.tag3 = null;
        target.tag1Line = null;
        target.tag2Line = null;
        target.zanLayout = null;
        target.zanImage = null;
        target.zanCountText = null;
        target.mScroll = null;
        // Removing the listeners ensures the views no longer hold the anonymous listeners, each of
        // which references the target activity.
        rightImageClickView.setOnClickListener(null);
        rightImageClickView = null;
        zanLayoutClickView.setOnClickListener(null);
        zanLayoutClickView = null;
        backImageClickView.setOnClickListener(null);
        backImageClickView = null;
    }
}
