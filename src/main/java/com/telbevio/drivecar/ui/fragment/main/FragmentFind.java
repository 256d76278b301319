/*
 * Hosts one child fragment under a collapsing app bar header, with three image or view buttons
 * that each start another screen. initView wires the click listeners, then the header and app bar
 * handling, then adds the child fragment to the frame. When the app bar fully collapses, a compact
 * title bar appears and the status bar font color is switched. The isBlack flag records that
 * choice so onSelected can apply it again.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.ReadTitleData;
import com.telbevio.drivecar.listener.AppBarStateChangeListener;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.fragment.main.read.FragmentMallChild;
import com.telbevio.drivecar.ui.fragment.main.read.FragmentReadChild;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_find1)
public class FragmentFind extends BaseFragment implements IChildFragment {

    private static final String TAG = "FragmentFind";
    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.title_text1)
    TextView mTitleText1;

    @BindView(R.id.title_bar)
    View mTitleBar;


    private FragmentReadChild mFragmentReadChild;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<ReadTitleData> mChannelList;

    @BindView(R.id.ylc_image)
    ImageView mYlcImage;
    @BindView(R.id.xls_image)
    ImageView mXlsImage;

    @BindView(R.id.head_layout)
    View mHeadLayout;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.voice_view)
    View mVoiceView;

    /**
     * True after the app bar last reached COLLAPSED and false after it last reached EXPANDED; it
     * starts false, and other states leave it as it is.
     */
    private boolean isBlack;

    public static FragmentFind newInstance() {
        return new FragmentFind();
    }

    @Override
    protected void initView() {
        initListener();
        fitStatusBar();
        setData();
    }

    private void setData() {
        // The child fragment manager restores its fragments when the view is recreated, so this
        // check stops a second child from being stacked into the same frame.
        if (getChildFragmentManager().findFragmentById(R.id.frame) != null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.frame, FragmentMallChild.newInstance(10001));
        transaction.commit();
    }


    private void initListener() {
        mYlcImage.setOnClickListener(v -> {
            JUMPER.amusementPark().startActivity(mContext);
        });
        mXlsImage.setOnClickListener(v -> {
            JUMPER.carRetail().startActivity(mContext);
        });
        mVoiceView.setOnClickListener(v -> {
            JUMPER.voiceRoom().startActivity(mContext);
        });
    }

    private void fitStatusBar() {
        // Runs on the first global layout pass only: it sets the header's minimum height from
        // AutoUtils for 240, then unregisters itself so later layouts do not repeat it.
        mHeadLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeadLayout.setMinimumHeight(AutoUtils.getValue(240f));
                mHeadLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the two end states act; intermediate states keep the current title bar
                // visibility and status bar color.
                if (state == State.COLLAPSED) {
                    mTitleText1.setVisibility(View.VISIBLE);
                    mTitleBar.setVisibility(View.VISIBLE);
                    // The status bar font flag is true on collapse and false on expand, matching
                    // the value stored in isBlack.
                    ScreenUtils.setStatusBarFontColor(getActivity(), true);
                    isBlack = true;
                } else if (state == State.EXPANDED) {
                    mTitleText1.setVisibility(View.GONE);
                    mTitleBar.setVisibility(View.GONE);
                    ScreenUtils.setStatusBarFontColor(getActivity(), false);
                    isBlack = false;
                }

            }
        });
    }


    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onSelected() {
        // Only the collapsed case is applied again; when isBlack is false, the status bar font
        // color is left unchanged here.
        if (isBlack) {
            ScreenUtils.setStatusBarFontColor(getActivity(), true);
        }
    }
}
