/*
 * Looks up the search screen's views, stores them in the fields of SearchVoiceRoomActivity, and
 * clears them on unbind. The one-argument constructor searches from the window's decor view. Each
 * lookup fails through Utils if its id is absent or the view has a different type. unbind drops
 * the activity reference before nulling the fields, so calling it twice throws
 * IllegalStateException.
 */
package com.telbevio.drivecar.ui.activity.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class SearchVoiceRoomActivity_ViewBinding implements Unbinder {
  private SearchVoiceRoomActivity target;

  @UiThread
  public SearchVoiceRoomActivity_ViewBinding(SearchVoiceRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchVoiceRoomActivity_ViewBinding(SearchVoiceRoomActivity target, View source) {
    this.target = target;

    target.minputEdit = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'minputEdit'", EditText.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearch'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // These three fields need no widget type, so they are looked up as plain Views without a cast.
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
    target.mClearView = Utils.findRequiredView(source, R.id.clear_image, "field 'mClearView'");
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mNoDataText'", TextView.class);
    target.mNoDataView = Utils.findRequiredView(source, R.id.empty_image, "field 'mNoDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVoiceRoomActivity target = this.target;
    // A null target means unbind already ran, so the second call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minputEdit = null;
    target.mSearch = null;
    target.mRecyclerView = null;
    target.mPlaceHolderView = null;
    target.mClearView = null;
    target.mNoDataText = null;
    target.mNoDataView = null;
  }
}
