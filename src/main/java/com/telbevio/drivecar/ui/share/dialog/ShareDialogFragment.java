/*
 * A bottom-anchored share dialog built from a ShareBean passed in the fragment arguments. It shows
 * a horizontal row of share targets and routes each tap to the matching channel. During onCreate
 * it builds one content object per channel from the bean, plus a share manager and listener, and
 * picks one of two label and icon lists. Most channels go through the share manager. Copy, QQ and
 * QZone text shares, Weibo and "more" instead use the clipboard or explicit Android intents. A
 * tapped target closes the dialog, except when the QZone or Weibo app is missing.
 */
package com.telbevio.drivecar.ui.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.share.ShareBean;
import com.telbevio.drivecar.ui.share.ShareListener;
import com.telbevio.drivecar.ui.share.manager.IShareManager;
import com.telbevio.drivecar.ui.share.manager.ShareContentPic;
import com.telbevio.drivecar.ui.share.manager.ShareContentQQ;
import com.telbevio.drivecar.ui.share.manager.ShareContentQZone;
import com.telbevio.drivecar.ui.share.manager.ShareContentText;
import com.telbevio.drivecar.ui.share.manager.ShareContentVideo;
import com.telbevio.drivecar.ui.share.manager.ShareContentWebPage;
import com.telbevio.drivecar.ui.share.manager.SinaEntryActivity;
import com.telbevio.drivecar.ui.share.manager.WeChatShareManager;
import com.telbevio.drivecar.util.ClickUtils;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.lang.ref.WeakReference;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;

public class ShareDialogFragment extends DialogFragment {

    protected static final String TAG = "ShareDialogFragment";
    private static final String SHARE_BEAN = "share_bean" ;
    /**
     * Labels of the share targets, parallel to mShareImageList. onItemClick dispatches on these
     * exact strings, so a renamed label must also be renamed there.
     */
    private String[] mShareList ;
    /**
     * Only read once, by initShare during onCreate, which hands it to the share manager.
     */
    private WbShareHandler mShareHandler ;
    private int[] mShareImageList ;
    private IShareManager mShareManager ;
    private ShareListener mShareListener ;
    private ShareContentWebPage mShareContent ;
    private ShareContentQQ mShareContentQQ ;
    private ShareContentQZone mShareContentQZone ;
    private ShareContentVideo mShareContentVideo ;
    private ShareBean mShareBean ;
    /**
     * When true, only the three WeChat, Moments and copy targets are offered. It defaults to false
     * when the argument is absent.
     */
    private boolean mShareType;
    private ShareContentPic shareContentPic;
    private ShareContentText shareContentText;
    private ClipboardManager cm;

    /**
     * With a null bean no arguments are attached, so onCreate skips all initialisation.
     */
    public static ShareDialogFragment newInstance(ShareBean bean) {
        ShareDialogFragment dialog = new ShareDialogFragment() ;
        if (bean != null) {
            Bundle args = new Bundle() ;
            args.putParcelable(SHARE_BEAN, bean);
            dialog.setArguments(args);
        }
        return dialog ;
    }
    /**
     * Passing true for type limits the dialog to the three-entry list built in initShareData.
     */
    public static ShareDialogFragment newInstance(ShareBean bean,boolean  type) {
        ShareDialogFragment dialog = new ShareDialogFragment() ;
        if (bean != null) {
            Bundle args = new Bundle() ;
            args.putParcelable(SHARE_BEAN, bean);
            args.putBoolean("shareType",type);
            dialog.setArguments(args);
        }
        return dialog ;
    }

    /**
     * Call this before showDialog: initShare passes the handler to the manager during onCreate,
     * and a later call only updates this field.
     */
    public ShareDialogFragment setWbShareHandler(WbShareHandler handler) {
        mShareHandler = handler ;
        return this ;
    }

    public ShareListener getShareListener() {
        return mShareListener;
    }

    /**
     * Adding the fragment through a transaction lets DialogFragment create and show the dialog
     * itself. Any exception is printed and swallowed, and this instance is returned either way.
     */
    public ShareDialogFragment showDialog(FragmentActivity activity, String tag) {
        try {
            // Guards against adding the same fragment twice, which the fragment manager would
            // reject.
            if (isAdded() || isVisible()) {
                return this;
            }
            FragmentTransaction tagTransaction = activity.getSupportFragmentManager().beginTransaction();
            tagTransaction.add(this, tag);
            // commitAllowingStateLoss lets the dialog be shown even after the activity has saved
            // its state; the transaction is then lost on restore.
            tagTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mShareBean = getArguments().getParcelable(SHARE_BEAN) ;
            mShareType = getArguments().getBoolean("shareType",false) ;
            // initShare must come first because it reads mShareBean. initShareData depends on
            // mShareType, read just above. initCopy needs the attached context.
            initShare() ;
            initShareData();
            initCopy();
        }
    }

    /**
     * The two arrays must stay the same length and in the same order. The adapter indexes both by
     * position and takes its item count from mShareList.
     */
    private void initShareData() {
        if (mShareType){
            mShareList = new String[]{"微信", "朋友圈", "复制分享"};
            mShareImageList = new int[]{R.mipmap.share_wechat, R.mipmap.share_friend, R.mipmap.share_copy_icon};
        }else{
            mShareList = new String[]{"微信", "朋友圈", "QQ", "微博", "QQ空间", "复制分享", "更多"};
            mShareImageList = new int[]{R.mipmap.share_wechat, R.mipmap.share_friend, R.mipmap.share_qq_icon, R.mipmap.share_sina_icon, R.mipmap.share_qqzone_icon, R.mipmap.share_copy_icon, R.mipmap.share_more_icon};
        }
    }
    private void initCopy() {
        // This is the android.text ClipboardManager, whose setText is used by the copy target.
        cm = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void initShare() {
        // getContext() is cast to Activity, so the fragment must be hosted by an Activity. The
        // listener also receives this dialog.
        mShareListener = new ShareListener(new WeakReference<Activity>((Activity)getContext()), this);
        mShareManager = new WeChatShareManager(new WeakReference<Activity>((Activity)getContext()), mShareListener) ;
        mShareManager.setShareHandler(mShareHandler ) ;
        mShareContent = new ShareContentWebPage(mShareBean.getShareTitle(),mShareBean.getShareContent(),mShareBean.getShareUrl(),mShareBean.getShareImg()) ;
        mShareContentQQ = new ShareContentQQ(mShareBean.getShareTitle(),mShareBean.getShareContent(),mShareBean.getShareUrl(),mShareBean.getShareImg()) ;
        mShareContentQZone = new ShareContentQZone (mShareBean.getShareTitle(),mShareBean.getShareContent(),mShareBean.getShareUrl(),mShareBean.getShareImg()) ;
        shareContentPic=new ShareContentPic(mShareBean.getShareUrl());
        // This must follow the creation of mShareContent, since the text content reuses its
        // content string.
        shareContentText=new ShareContentText(mShareContent.getContent());
        mShareContentVideo=new ShareContentVideo(mShareBean.getShareUrl(),mShareBean.getShareTitle(),mShareBean.getShareContent(),mShareBean.getShareImg());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Dialog content is inflated before the window attributes are changed, so the width and
        // gravity settings apply to the laid-out window.
        Dialog dialog = new Dialog(getContext(), R.style.share_dialog_style) ;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.share_dailog, null, false) ;
        dialog.setContentView(contentView);
        //使dialog的宽占满屏幕
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width and wrap-content height at the bottom give the dialog a bottom-sheet look.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view) ;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ShareAdapter adapter = new ShareAdapter() ;
        recyclerView.setAdapter(adapter);

        contentView.findViewById(R.id.cancel_text).setOnClickListener( v -> {
            // The dialog closes only when ClickUtils.check accepts the click; otherwise the tap is
            // ignored.
            if (ClickUtils.check(v)) {
                this.dismiss();
            }
        });
        return dialog;
    }

    private void onItemClick(String name) {
        // This branch has no return. No later label matches "复制分享", so execution still ends after
        // dismiss.
        if ("复制分享".equals(name)) {
            cm.setText(mShareBean.getShareUrl());
            ToastUtil.showLongMessage("复制成功");
            dismiss();
        }
        if ("微信".equals(name)) {
            // The bean type selects the content: 0 for a web page, 1 for a picture, 3 for text.
            // Any other value, such as 2, shares video. The default label sits before case 3, but
            // case 3 still matches explicitly.
            switch (mShareBean.getType()){
                case 0:
                    mShareManager.share(mShareContent, IShareManager.SHARE_TYPE_TALK);
                    break;
                case 1:
                    mShareManager.share(shareContentPic, IShareManager.SHARE_TYPE_TALK);
                    break;
                default:
                    mShareManager.share(mShareContentVideo,0);
                    break;
                case 3:
                    mShareManager.share(shareContentText,0);
                    break;
            }
            dismiss();
            return ;
        }
        if ("朋友圈".equals(name)) {
            // Same type mapping as the WeChat branch, but the share goes to Moments.
            switch (mShareBean.getType()){
                case 0:
                    mShareManager.share(mShareContent, IShareManager.SHARE_TYPE_FRIENDS);
                    break;
                case 1:
                    mShareManager.share(shareContentPic, IShareManager.SHARE_TYPE_FRIENDS);
                    break;
                default:
                    mShareManager.share(mShareContentVideo,1);
                    break;
                case 3:
                    mShareManager.share(shareContentText,1);
                    break;
            }
            dismiss();
            return ;
        }
        if ("QQ".equals(name)) {
            // Text shares bypass the manager. They send a plain-text ACTION_SEND straight to QQ's
            // JumpActivity, and NEW_TASK is set on the intent.
            if (mShareBean.getType() == 3){
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                textIntent.putExtra(Intent.EXTRA_TEXT, mShareBean.getShareContent());
                textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                textIntent.setComponent(new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity"));
                getContext().startActivity(textIntent);
            }else{
                mShareManager.share(mShareContentQQ, 1);
            }
            dismiss() ;
            return ;
        }
        if ("QQ空间".equals(name)) {
            // If QZone is missing, a toast is shown and the method returns without dismissing, so
            // the user can pick another target.
            if(!AppUtils.isAvilible("com.qzone")){
                ToastUtil.showMessage("未安装QQ空间");
                return;
            }
            // Text goes to QZone's publish-mood screen through an explicit component, with the
            // bean content as EXTRA_TEXT.
            if (mShareBean.getType() == 3){
                Intent mIntentQzone = new Intent();
                mIntentQzone.setComponent(new ComponentName("com.qzone",
                        "com.qzonex.module.operation.ui.QZonePublishMoodActivity"));
                mIntentQzone.setAction(Intent.ACTION_SEND);
                mIntentQzone.setType("image/*");
                mIntentQzone.putExtra(Intent.EXTRA_TEXT,mShareBean.getShareContent());
                getContext().startActivity(mIntentQzone);
            }else{
                mShareManager.share(mShareContentQZone, 1);

            }
            dismiss() ;
            return ;
        }
        if ("微博".equals(name)){
            // As with QZone, a missing Weibo app keeps the dialog open.
            if(!AppUtils.isAvilible("com.sina.weibo")){
                ToastUtil.showMessage("未安装微博");
                return;
            }
            // The Weibo share runs in SinaEntryActivity, which receives the whole bean under the
            // same "share_bean" key used for the arguments.
            Intent mIntentWeibo = new Intent(getContext(), SinaEntryActivity.class);
            mIntentWeibo.putExtra("share_bean",mShareBean);
            getContext().startActivity(mIntentWeibo);
            dismiss();
            return;
        }
        if ("更多".equals(name)){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, mShareBean.getShareTitle());
            // For text, only the content is sent. Otherwise the title and URL are joined with no
            // separator: a title "Trip" and URL "u" give "Tripu".
            if (mShareBean.getType() == 3){
                intent.putExtra(Intent.EXTRA_TEXT, mShareBean.getShareContent());
            }else{
                intent.putExtra(Intent.EXTRA_TEXT, mShareBean.getShareTitle() + mShareBean.getShareUrl());
            }
            // The system chooser lists every app that accepts a plain-text ACTION_SEND.
            Intent chooser = Intent.createChooser(intent, "更多的分享");
            getContext().startActivity(chooser);
            dismiss();
        }
    }

    /**
     * Caches the icon, label and root views of one share item so binding avoids repeated lookups.
     */
    private static class ShareViewHolder extends RecyclerView.ViewHolder {

        private View shareIcon ;
        private TextView nameText ;
        private View rootView ;
        ShareViewHolder(View itemView) {
            super(itemView);
            shareIcon = itemView.findViewById(R.id.share_icon);
            nameText = (TextView) itemView.findViewById(R.id.title_text) ;
            rootView = itemView.findViewById(R.id.root_view) ;
        }
    }

    /**
     * An inner class so that binding can read the fragment's label and icon arrays and call
     * onItemClick.
     */
    private class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {

        @NonNull
        @Override
        public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_item,
                    viewGroup, false);

            return new ShareViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(@NonNull ShareViewHolder viewHolder, int position) {
            // Three items happens only with the short list. Each item then gets a third of the
            // screen width, after AutoUtils.getValue scaling, so the row fills the width exactly.
            // The seven-item list keeps the layout's width and scrolls horizontally.
            if (getItemCount() == 3) {
                ViewUtils.setViewWidth(viewHolder.rootView,
                        AutoUtils.getValue(ScreenUtils.getScreenWidth()/3));
            }
            viewHolder.shareIcon.setBackgroundResource(mShareImageList[position]);
            viewHolder.nameText.setText(mShareList[position]);

            // The listener captures the bound position. This holds because the list never changes
            // after onCreate.
            viewHolder.itemView.setOnClickListener(view -> {
                if (ClickUtils.check(view)) {
                    // 数据为空
                    if (mShareBean == null) {
                        return;
                    }
                    onItemClick(mShareList[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Gives 3 or 7, depending on mShareType.
            return mShareList.length;
        }
    }
}
