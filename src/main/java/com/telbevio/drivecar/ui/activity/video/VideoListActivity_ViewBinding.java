/*
 * Looks up six views of a VideoListActivity screen by resource id and stores them in the
 * activity's fields, then nulls those fields on unbind so the activity no longer holds the views.
 * Binding throws if a required id is absent from the layout, and a second unbind throws because
 * the stored target is already null.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target) {
        // The decor view covers the whole window, so setContentView must run before this
        // constructor or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
        this.target = target;

        target.mBackView = Utils.findRequiredView(source, R.id.back_image, "field 'mBackView'");
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
        target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
        target.mCountText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'mCountText'", TextView.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each field bound above is nulled below; a field bound but left out here would keep its
        // view referenced after unbind.
        this.target = null;

        target.mBackView = null;
        target.mRecycler = null;
        target.mRefreshTipsText = null;
        target.mPlaceHolderView = null;
        target.mCountText = null;
        target.mLoadingView = null;
    }
}
