/*
 * Shows a list of users in a full-screen popup, each row with a button that sends
 * passPublisherRoom for that user and the current room id. setData() hands the room id and the
 * list to the inner adapter. When a request succeeds, the adapter removes that row and calls
 * click() here. click() posts an ApplyEvent on the shared bus and hides the popup once no rows
 * remain. When a request fails, the server message is shown as a toast. show() and hide() manage
 * one PopupWindow at a time and fade a separate layer view darker while it is open.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.RoomData;
import com.telbevio.drivecar.event.ApplyEvent;
import com.telbevio.drivecar.listener.ApplyListener;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;

import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class ApplyPopWindow implements ApplyListener {


  private final Context mContext;
  private final View mContentLayout;

  private View mItemView;
  private View mLayerView;

  private PopupWindow mPopupWindow;

  private RCAdapter mAdapter;

  private RecyclerView recyclerView;


  public ApplyPopWindow(Context context, View layerView) {
    mContext = context;
    mLayerView = layerView;

    mItemView = LayoutInflater.from(context).inflate(R.layout.apply_popwindow, null);
    mContentLayout = mItemView.findViewById(R.id.content_layout);
    // Tapping the content area closes the popup.
    mContentLayout.setOnClickListener(v -> hide());
    initRecycler();

  }

  /**
   * Must run in the constructor, since setData() relies on mAdapter; the popup registers itself as
   * the adapter's listener so successful requests report back through click().
   */
  private void initRecycler() {

    recyclerView = mItemView.findViewById(R.id.apply_recycler);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

    mAdapter = new RCAdapter(mContext);
    mAdapter.setApplyListener(this);
    recyclerView.setAdapter(new RCWrapperAdapter(mAdapter));
  }

  /**
   * The room id is stored on the adapter and read at click time for every request, so it must be
   * set before any row is tapped.
   */
  public void setData(List<RoomData.PageData.Data.OwnerUser> list, int id) {
    mAdapter.setId(id);
    mAdapter.updateList(list);


  }

  public void show(View v) {
    // Without a window token the anchor view is not attached, so the call is ignored.
    if (null == v || null == v.getWindowToken()) {
      return;
    }
    // The same inflated view is reused for each new PopupWindow, so it is detached from any
    // earlier parent first.
    if (mItemView.getParent() instanceof ViewGroup) {
      ((ViewGroup) mItemView.getParent()).removeView(mItemView);
    }

    mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    mPopupWindow.setFocusable(true);
    mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
    mPopupWindow.setOutsideTouchable(true);
    mPopupWindow.setBackgroundDrawable(v.getContext().getResources().getDrawable(R.color.transparent));
    // On any dismissal the layer fades from alpha 179 to 0 over 180 ms and the field is cleared.
    mPopupWindow.setOnDismissListener(() -> {
      setBgColor(179, 0, 180);
      if (null != mPopupWindow) {
        mPopupWindow.setOnDismissListener(null);
        mPopupWindow = null;
      }
    });
    // Fades the layer in from alpha 0 to 179 over 210 ms.
    setBgColor(0, 179, 210);
    mPopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, 0);
  }

  /**
   * Animates only the alpha of black from start to end, repainting mLayerView each frame; does
   * nothing without a layer view.
   */
  private void setBgColor(int start, int end, long duration) {
    if (mLayerView == null) {
      return;
    }
    ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end)
      .setDuration(duration);
    valueAnimator.addUpdateListener(animation -> {
      int b = (int) animation.getAnimatedValue();
      int color = Color.argb(b, 0x00, 0x00, 0x00);
      mLayerView.setBackgroundColor(color);
    });
    valueAnimator.start();
  }


  public void hide() {
    if (null == mPopupWindow) {
      return;
    }
    // dismiss() triggers the dismiss listener, which may already null the field; hence the second
    // null check.
    if (mPopupWindow.isShowing()) {
      mPopupWindow.dismiss();
    }
    if (null != mPopupWindow) {
      mPopupWindow.setOnDismissListener(null);
      mPopupWindow = null;
    }


  }

  /**
   * Hides the popup only when ClickUtils.check(v) returns true.
   */
  private void onCancelClick(View v) {
    if (!ClickUtils.check(v)) {
      return;
    }
    hide();
  }

  @Override
  public void click() {
    // Posted after every successful request, not only the last one.
    Const.BUS.post(new ApplyEvent());
    // Close once every pending application has been handled
    if (mAdapter.getItemCount() == 0) {
      hide();
    }

  }

  /**
   * Binds one row per user and sends the request for it; mRoomId and mApplyListener must both be
   * set before a row is tapped.
   */
  static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
    private int mRoomId;
    ApplyListener mApplyListener;

    RCAdapter(Context context) {
      super(context);
    }

    @Override
    protected Class getHolderClz() {
      return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
      RoomData.PageData.Data.OwnerUser dataBean = (RoomData.PageData.Data.OwnerUser) getItem(position);

      holder.nameText.setText(dataBean.nickName);

      GlideUtils.loadCircleImage(holder.iconImage, dataBean.userIcon, AutoUtils.getValue(115f), R.mipmap.default_avatar);
      // Registers the row's button with the adapter's click handling; onClickView acts only when
      // the clicked view is that button.
      setOnClickListener(holder.getText);

    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
      RoomData.PageData.Data.OwnerUser dataBean = (RoomData.PageData.Data.OwnerUser) getItem(position);
      if (v == holder.getText) {
        passPublisherRoom(dataBean.userId, position, mRoomId);
      }
    }

    public void setId(int id) {
      mRoomId = id;
    }

    /**
     * The item is captured before the asynchronous request because rows can be removed while it is
     * in flight, so on success the row is found again by identity, not by the old position. For
     * example, if rows 0 and 2 are tapped and row 0's reply arrives first, the second item now
     * sits at index 1 and is still removed.
     */
    private void passPublisherRoom(int userId, int position, int id) {
      Object item = getItem(position);
      Const.API.passPublisherRoom(userId, id, data -> {
        if (data.check()) {
          for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) == item) {
              removeAt(i);
              break;
            }
          }
          // Called after the removal so that click() sees the reduced count; it runs even if the
          // item was no longer found.
          mApplyListener.click();
        } else {
          ToastUtil.showMessage(data.msg);
        }
      });

    }

    public void setApplyListener(ApplyListener applyListener) {
      mApplyListener = applyListener;
    }

    @ViewMapping(R.layout.item_apply)
    static class RCViewHolder extends BaseRCViewHolder {

      @BindView(R.id.name_text)
      TextView nameText;

      @BindView(R.id.get_text)
      TextView getText;

      @BindView(R.id.icon_image)
      ImageView iconImage;

      public RCViewHolder(View v) {
        super(v);
      }
    }

  }
}
