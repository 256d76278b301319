/*
 * Binds the eight views of a VoiceAdapter.RCViewHolder to its item layout through ButterKnife and
 * releases them again. The constructor looks up each view by resource id inside the source view
 * and stores it in the holder field of the same name. unbind later nulls all of them. The binding
 * keeps the holder as its target until unbind, so unbinding works once and a second call throws.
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
import com.telbevio.drivecar.view.InterceptRecyclerView;

public class VoiceAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private VoiceAdapter.RCViewHolder target;

  @UiThread
  public VoiceAdapter$RCViewHolder_ViewBinding(VoiceAdapter.RCViewHolder target, View source) {
    this.target = target;

    // rootView is fetched as a plain View with no type check, since the holder only uses it for
    // clicks.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // The type check requires InterceptRecyclerView, not a plain RecyclerView, because
    // VoiceAdapter calls setOnEmptyClickListener on it.
    target.AccountRecycler = Utils.findRequiredViewAsType(source, R.id.account_recycler, "field 'AccountRecycler'", InterceptRecyclerView.class);
    target.HomeImage = Utils.findRequiredViewAsType(source, R.id.home_image, "field 'HomeImage'", ImageView.class);
    target.NameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'NameText'", TextView.class);
    target.TimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'TimeText'", TextView.class);
    target.ContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'ContentText'", TextView.class);
    target.SpeakText = Utils.findRequiredViewAsType(source, R.id.speak_text, "field 'SpeakText'", TextView.class);
    target.AudienceText = Utils.findRequiredViewAsType(source, R.id.audience_text, "field 'AudienceText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceAdapter.RCViewHolder target = this.target;
    // Clearing target before the fields are nulled makes a repeated unbind fail fast instead of
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.AccountRecycler = null;
    target.HomeImage = null;
    target.NameText = null;
    target.TimeText = null;
    target.ContentText = null;
    target.SpeakText = null;
    target.AudienceText = null;
  }
}
