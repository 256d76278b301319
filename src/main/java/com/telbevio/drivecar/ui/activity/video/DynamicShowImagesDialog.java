/*
 * Shows a full-screen dialog that pages through a feed's images, with one zoomable PhotoView per
 * image in a ViewPager, starting at a given index. getDialog packs the image list, the start index
 * and a flag into the arguments, and onCreateDialog reads them back before building the window.
 * onCreateDialog must call initView before initData, because initView finds the views and creates
 * the lists that initData fills. When the flag is set, an "n/total" index and a save button are
 * shown; the button downloads the current image off the main thread, writes it as a PNG and asks
 * the media scanner to index it. onDestroy disposes a save that is still running.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.ui.share.util.BitmapUtil;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.ShowImagesViewPager;
import com.telbevio.drivecar.view.photoView.OnPhotoTapListener;
import com.telbevio.drivecar.view.photoView.PhotoView;
import com.huantansheng.easyphotos.utils.bitmap.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;

public class DynamicShowImagesDialog extends CoinFlashDialogFragment {

    private ShowImagesViewPager mViewPager;
    private TextView  mIndexText;
    private ImageView mSave;
    /**
     * Holds one entry per pager page, in the same order, so a pager index can be used directly on
     * this list.
     */
    private List<DynamicData.PageDataBean.DataBean.FeedCardBean.FeedImageListBean> mImgUrls;

    private List<View>   mViews;
    private List<String> mTitles;
    private int        position;
    private ShowImagesAdapter mAdapter;
    private boolean           mNeedShowPosition;
    private Observable<String> mDisposable;

    private Disposable mSubscribe;


    /**
     * The dialog's values travel in the arguments bundle, so they survive the fragment being
     * recreated.
     */
    public static DynamicShowImagesDialog getDialog(ArrayList<DynamicData.PageDataBean.DataBean.FeedCardBean.FeedImageListBean> imgUrls, int position, boolean needShowPosition) {
        DynamicShowImagesDialog dialog = new DynamicShowImagesDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("imgs", imgUrls);
        bundle.putInt("position", position);
        bundle.putBoolean("needShowPosition", needShowPosition);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initView(Dialog view) {
        mViewPager = view.findViewById(R.id.vp_images);
        mIndexText = view.findViewById(R.id.tv_image_index);
        mSave = view.findViewById(R.id.save);
        // The index text and save button appear only when the flag is set; otherwise both are
        // hidden, though the index text is still updated on page changes.
        if (mNeedShowPosition) {
            mIndexText.setVisibility(View.VISIBLE);
            mSave.setVisibility(View.VISIBLE);
            mSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentItem = mViewPager.getCurrentItem();
                    // The pager index maps straight onto mImgUrls because initData built the pages
                    // in list order.
                    String feedImg = DynamicShowImagesDialog.this.mImgUrls.get(currentItem).feedImg;
                    savePic(feedImg);
                }
            });
        } else {
            mIndexText.setVisibility(View.GONE);
            mSave.setVisibility(View.GONE);
        }


        // These lists are empty here; initData fills them.
        mTitles = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This unchecked cast needs the bundle built by getDialog.
        mImgUrls = (List<DynamicData.PageDataBean.DataBean.FeedCardBean.FeedImageListBean>) getArguments().getSerializable("imgs");
        position = getArguments().getInt("position");
        mNeedShowPosition = getArguments().getBoolean("needShowPosition");
        final Dialog dialog = MyCreateDialog(R.style.share_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diglog_image_brower);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The window is sized to the full screen with a 0.9 dim behind it, so the dialog covers
        // the whole screen.
        lp.height = ScreenUtils.getScreenHeight(); // 高度
        lp.width = ScreenUtils.getScreenWidth(); // 宽度

        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.9f; // 背景黑色深度
        dialogWindow.setAttributes(lp);
        // initView must come first, because initData uses the views and lists it sets up.
        initView(dialog);
        initData();
        return dialog;
    }

    /**
     * 图片展示
     */
    @Override
    protected void initData() {
        // One listener is shared by every page, and a tap on any photo dismisses the dialog.
        OnPhotoTapListener tapListener = new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                dismissDialog(getMyActivity());
            }
        };
        // Every page is built at once and every image load starts here, not lazily as pages are
        // shown.
        for (int i = 0; i < mImgUrls.size(); i++) {
            PhotoView buttonView = new PhotoView(getMyActivity());
            buttonView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            buttonView.setOnPhotoTapListener(tapListener);
            GlideUtils.loadImage(buttonView, mImgUrls.get(i).feedImg);
            mViews.add(buttonView);
            // Page titles are just the index as a string, for example "0", "1", "2".
            mTitles.add(i + "");

        }
        mAdapter = new ShowImagesAdapter(mViews, mTitles);
        mViewPager.setAdapter(mAdapter);
        // position is zero-based, so a start index of 2 in a 5-image list shows "3/5".
        mIndexText.setText(position + 1 + "/" + mImgUrls.size());
        // This runs after setAdapter so the pager has pages to move to.
        mViewPager.setCurrentItem(position);


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This parameter shadows the position field, so the field keeps the start index
                // and is not updated.
                mIndexText.setText(position + 1 + "/" + mImgUrls.size());
            }
        });
    }

    private void savePic(String feedImg) {
        String packageName = getContext().getPackageName();
        // Without storage permission nothing is saved and only a toast is shown.
        if (PermissionUtils.checkReadWritePermission()) {
            mSubscribe = Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                    // The bitmap fetch and the file write both run in subscribe, on the
                    // computation scheduler. The file name is made unique by the current time in
                    // milliseconds.
                    emitter.onNext(BitmapUtils.saveBitmapExternal(BitmapUtil.getBitmapSplash(feedImg), "ctb_save" + System.currentTimeMillis() + ".png"));
                }
            }).map(new Function<File, Uri>() {
                       @Override
                       public Uri apply(File file) throws Exception {
                           return Uri.fromFile(file);
                       }
                   }
            ).subscribeOn
                    (Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Uri>() {
                       @Override
                       public void accept(Uri uri) throws Exception {
                           ToastUtil.showMessage("保存成功");
                           //发送广播刷新相册
                           getMyActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                           // A failure in fetching, saving or mapping ends here and shows a
                           // failure toast.
                           ToastUtil.showMessage("保存失败");
                       }
                   }

            );

        } else {
            ToastUtil.showMessage("请获取储存权限");
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops the save callbacks from running after the dialog is destroyed.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
        super.onDestroy();
    }

    /**
     * Serves the views built in initData, rather than creating pages on demand. Each view is both
     * the page and its key, so isViewFromObject is an identity check.
     */
    class ShowImagesAdapter extends PagerAdapter {
        private List<View>   views;
        private List<String> titles;

        public ShowImagesAdapter(List<View> views, List<String> titles) {
            this.views = views;
            this.titles = titles;
        }

        //获取当前窗口视图的个数

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * The view is detached from the pager but kept in the list, so instantiateItem can add it
         * back later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null title list gives an empty title instead of throwing.
            return titles == null ? "" : titles.get(position);
        }

        //判断是否由对象生成界面

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

}
