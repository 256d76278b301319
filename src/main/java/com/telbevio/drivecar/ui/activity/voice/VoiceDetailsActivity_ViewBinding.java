package com.telbevio.drivecar.ui.activity.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

/**
 * Binds the voice details screen's views by id and clears them once in unbind().
 */
public class VoiceDetailsActivity_ViewBinding implements Unbinder {
  private VoiceDetailsActivity target;

  @UiThread
  public VoiceDetailsActivity_ViewBinding(VoiceDetailsActivity target) {
    // Uses the decor view as the lookup root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceDetailsActivity_ViewBinding(VoiceDetailsActivity target, View source) {
    this.target = target;

    // A missing id throws at bind time with the quoted field name, rather than leaving a null
    // field behind.
    target.mSmallImage = Utils.findRequiredView(source, R.id.small_image, "field 'mSmallImage'");
    target.mRightImage = Utils.findRequiredView(source, R.id.right_image, "field 'mRightImage'");
    // The typed lookups also fail if the view found is not of the stated class.
    target.mZanImage = Utils.findRequiredViewAsType(source, R.id.zan_image, "field 'mZanImage'", ImageView.class);
    target.mFousImage = Utils.findRequiredViewAsType(source, R.id.fous_image, "field 'mFousImage'", ImageView.class);
    target.mApplyView = Utils.findRequiredView(source, R.id.apply_view, "field 'mApplyView'");
    target.mExitImage = Utils.findRequiredViewAsType(source, R.id.exit_image, "field 'mExitImage'", ImageView.class);
    target.mSpeakImage = Utils.findRequiredViewAsType(source, R.id.speak_image, "field 'mSpeakImage'", ImageView.class);
    target.mApplyText = Utils.findRequiredViewAsType(source, R.id.apply_text, "field 'mApplyText'", TextView.class);
    target.mRoomIcon = Utils.findRequiredViewAsType(source, R.id.room_icon, "field 'mRoomIcon'", ImageView.class);
    target.mRoomNameText = Utils.findRequiredViewAsType(source, R.id.room_name_text, "field 'mRoomNameText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
    target.mSpeakDesText = Utils.findRequiredViewAsType(source, R.id.speak_des_text, "field 'mSpeakDesText'", TextView.class);
    target.mListenDesText = Utils.findRequiredViewAsType(source, R.id.listen_des_text, "field 'mListenDesText'", TextView.class);
    // Both recyclers must really be RecyclerView instances in the layout, or binding fails.
    target.mSpeakRecycler = Utils.findRequiredViewAsType(source, R.id.speak_recycler, "field 'mSpeakRecycler'", RecyclerView.class);
    target.mListenRecycler = Utils.findRequiredViewAsType(source, R.id.listen_recycler, "field 'mListenRecycler'", RecyclerView.class);
    target.mApplyCountText = Utils.findRequiredViewAsType(source, R.id.apply_count_text, "field 'mApplyCountText'", TextView.class);
    target.mSpeakLayout = Utils.findRequiredView(source, R.id.speak_layout, "field 'mSpeakLayout'");
    target.mFullView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceDetailsActivity target = this.target;
    // Unbinding twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeat call is caught by the check above.
    this.target = null;

    // Every field is nulled so the activity no longer references its views; none may be used after
    // unbind().
    target.mSmallImage = null;
    target.mRightImage = null;
    target.mZanImage = null;
    target.mFousImage = null;
    target.mApplyView = null;
    target.mExitImage = null;
    target.mSpeakImage = null;
    target.mApplyText = null;
    target.mRoomIcon = null;
    target.mRoomNameText = null;
    target.mContentText = null;
    target.mSpeakDesText = null;
    target.mListenDesText = null;
    target.mSpeakRecycler = null;
    target.mListenRecycler = null;
    target.mApplyCountText = null;
    target.mSpeakLayout = null;
    target.mFullView = null;
  }
}
