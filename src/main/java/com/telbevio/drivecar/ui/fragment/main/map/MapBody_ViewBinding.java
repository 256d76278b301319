/*
 * Fills MapBody's bound view fields by looking up each id under the source view, and clears them
 * again on unbind. ButterKnife.bind in MapBody's constructor creates this binding, so every listed
 * id must exist in the inflated layout. A missing id, or a view of the wrong class for a typed
 * field, throws IllegalStateException naming the field. The binding keeps a reference to the
 * target until unbind, which can run only once.
 */
package com.telbevio.drivecar.ui.fragment.main.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.scrolllayout.ScrollLayout;
import com.telbevio.drivecar.view.scrolllayout.content.ContentRecyclerView;

public class MapBody_ViewBinding implements Unbinder {
    private MapBody target;

    /**
     * Must run on the UI thread; the order of the assignments does not matter because each lookup
     * stands on its own.
     */
    @UiThread
    public MapBody_ViewBinding(MapBody target, View source) {
        this.target = target;

        target.mChildLayout = Utils.findRequiredView(source, R.id.drag_child_layout, "field 'mChildLayout'");
        // The typed lookup also checks the view's class and puts the quoted field description into
        // the error on a mismatch.
        target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'mInputEdit'", AutoCompleteTextView.class);
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimationView'", LottieAnimationView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'mScrollLayout'", ScrollLayout.class);
        target.mRecycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'mRecycler1'", ContentRecyclerView.class);
        target.mRecycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'mRecycler2'", ContentRecyclerView.class);
        target.mRecycler3 = Utils.findRequiredViewAsType(source, R.id.recycler3, "field 'mRecycler3'", ContentRecyclerView.class);
        target.mRecycler4 = Utils.findRequiredViewAsType(source, R.id.recycler4, "field 'mRecycler4'", ContentRecyclerView.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
        target.mRoot = Utils.findRequiredView(source, R.id.root1, "field 'mRoot'");
        target.mMallTitle = Utils.findRequiredView(source, R.id.mall_title, "field 'mMallTitle'");
        target.mTaskTitle = Utils.findRequiredView(source, R.id.task_title, "field 'mTaskTitle'");
        target.mFeedTitle = Utils.findRequiredView(source, R.id.feed_title, "field 'mFeedTitle'");
        target.mNewsTitle = Utils.findRequiredView(source, R.id.news_title, "field 'mNewsTitle'");

        target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
        target.mNewsNoDataView = Utils.findRequiredView(source, R.id.news_no_data_view, "field 'mNewsNoDataView'");
    }

    /**
     * Nulls every field bound in the constructor, so MapBody no longer holds references to the
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        MapBody target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChildLayout = null;
        target.mInputEdit = null;
        target.mAnimationView = null;
        target.mScrollLayout = null;
        target.mRecycler1 = null;
        target.mRecycler2 = null;
        target.mRecycler3 = null;
        target.mRecycler4 = null;
        target.mSearchLayout = null;
        target.mRoot = null;
        target.mMallTitle = null;
        target.mTaskTitle = null;
        target.mFeedTitle = null;
        target.mNewsTitle = null;
        target.mNoDataView = null;
        target.mNewsNoDataView = null;
    }
}
