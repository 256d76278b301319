/*
 * Finds five views under a root view by id, assigns them to a FragmentVoice's fields, and nulls
 * them on unbind so the fragment stops holding them.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class FragmentVoice_ViewBinding implements Unbinder {
	private FragmentVoice target;

	@UiThread
	public FragmentVoice_ViewBinding(FragmentVoice target, View source) {
		this.target = target;

		// The search image, add image and placeholder are typed only as View, while the recycler
		// and tips text are class-checked; any missing id throws.
		target.mSearchImage = Utils.findRequiredView(source, R.id.search_image, "field 'mSearchImage'");
		target.mAddImage = Utils.findRequiredView(source, R.id.add_image, "field 'mAddImage'");
		target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
		target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
		target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragmentVoice target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any repeat call hit the exception above.
		this.target = null;

		target.mSearchImage = null;
		target.mAddImage = null;
		target.mRecycler = null;
		target.mPlaceHolderView = null;
		target.mRefreshTipsText = null;
	}
}
