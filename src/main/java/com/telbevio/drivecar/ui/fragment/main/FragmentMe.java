/*
 * Shows the user's profile page: avatar, name, level and real-name status when logged in, or a
 * login prompt when not, plus three fixed groups of function entries and a header bar that fades
 * in as the page scrolls. initView runs once to wire the three lists, fill them and attach click
 * and scroll listeners, while onResume redraws the login-dependent views each time the page comes
 * back. onSelected, also run on a login event, fetches level data into the level label, progress
 * bar and description text. The scroll listener and onSelected share the isBlack flag, which
 * tracks whether the status bar currently uses dark text.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.FragmentMeFuctionsAdapter;
import com.telbevio.drivecar.data.FuctionsData;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.event.RefreshCarEvent;
import com.telbevio.drivecar.event.UploadIntegralEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.manage.UuidManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * One onClick method serves every clickable view by comparing the view against the bound fields,
 * and the IChildFragment role supplies onSelected, which refreshes the level data.
 */
@ViewMapping(R.layout.fragment_me)
public class FragmentMe extends BaseFragment implements View.OnClickListener , IChildFragment {

    private static final String TAG = "FragmentMe";
    @BindDrawable(R.drawable.fragment_me_round)
    Drawable mRoundDrawable;
    @BindDrawable(R.drawable.fragment_me_rectangular)
    Drawable mRectangularDrawable;
    @BindView(R.id.functions_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.functions_recycler2)
    RecyclerView mRecycler2;
    @BindView(R.id.functions_recycler3)
    RecyclerView mRecycler3;
    //用户头像
    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.level_text)
    TextView mLevelText;
    @BindView(R.id.setting_image)
    View mSettingView;
    @BindView(R.id.login_layout)
    View mLoginLayout;
    @BindView(R.id.edit_view)
    View mEditView;
    @BindView(R.id.scroll)
    NestedScrollView mScroll;
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.head_setting_image)
    View mHeadSettingView;
    @BindView(R.id.head_title_text)
    TextView mHeadTitleView;
    @BindView(R.id.full_layer_view)
    View mFullView;
    @BindView(R.id.progress_va_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.name_layout)
    LinearLayout mNameLayout;
    @BindView(R.id.des_text)
    TextView mDesText;
    @BindView(R.id.real_view)
    View mRealView;
    @BindView(R.id.real_image)
    ImageView mRealImage;
    @BindView(R.id.real_name_text)
    TextView mRealNameText;
    private FragmentMeFuctionsAdapter mAdapter;
    private FragmentMeFuctionsAdapter mAdapter2;
    private FragmentMeFuctionsAdapter mAdapter3;
    /**
     * Avatar size in pixels, scaled by AutoUtils from 173 layout units, passed to the circle image
     * loader.
     */
    private int mSize = AutoUtils.getValue(173f);
    /**
     * Scroll distance in pixels, scaled from 250 units, over which the header fades from clear to
     * fully opaque.
     */
    int height = AutoUtils.getValue(250f);
    /**
     * scale and alpha keep the values from the last scroll callback and are recomputed on each
     * event.
     */
    float scale = 0.f;
    int alpha = 0;
    /**
     * True while the status bar is set to dark text, so the scroll listener calls
     * setStatusBarFontColor only when the state changes.
     */
    private boolean isBlack;

    /**
     * initRecycler must run before initRecyclerData, because the adapters it creates are what
     * updateList is called on.
     */
    @Override
    protected void initView() {
        initRecycler();
        initRecyclerData();
        initClick();

    }

    /**
     * Redrawing here picks up login, logout or profile edits made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        initStatus();
    }

    /**
     * When logged in, the margin above the name row is zero. When logged out it becomes 63 units,
     * which moves the name down because the level, progress and description views are hidden.
     */
    private void initStatus() {
        if (UserManager.isLogin()) {
            mNameText.setVisibility(View.VISIBLE);
            mEditView.setVisibility(View.VISIBLE);
            GlideUtils.loadCircleImage(mAvatarImage, UserManager.getsUserInfo().userIcon,
                    mSize, R.mipmap.default_avatar);
            mNameText.setText(UserManager.getsUserInfo().nickName);
            mHeadTitleView.setText(UserManager.getsUserInfo().nickName);
            UuidManager.getUuid(UserManager.getUserId());
            mLevelText.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            UserManager.getsUserInfo();
            ViewUtils.setViewMarginTop(mNameLayout, AutoUtils.getValue(0f));
            mRealView.setVisibility(View.VISIBLE);
            mDesText.setVisibility(View.VISIBLE);
            // Only an identity status of 2 shows the verified icon and label; any other value
            // shows the unverified ones.
            if (UserManager.getIdentityAuthStatus() == 2) {
                mRealImage.setImageResource(R.mipmap.name_icon);
                mRealNameText.setText("已认证");
            }else {
                mRealImage.setImageResource(R.mipmap.un_name_icon);
                mRealNameText.setText("未认证");
            }
        }else {
            mAvatarImage.setImageResource(R.mipmap.default_avatar);
            mHeadTitleView.setText("点击登录");
            mNameText.setText("点击登录");
            mEditView.setVisibility(View.GONE);
            mLevelText.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            ViewUtils.setViewMarginTop(mNameLayout, AutoUtils.getValue(63f));
            mRealView.setVisibility(View.GONE);
            mDesText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Each list gets its own vertical LinearLayoutManager because a layout manager can be attached
     * to only one RecyclerView.
     */
    private void initRecycler() {
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler2.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler3.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FragmentMeFuctionsAdapter(mContext);
        mAdapter2 = new FragmentMeFuctionsAdapter(mContext);
        mAdapter3 = new FragmentMeFuctionsAdapter(mContext);
        // The adapters are wrapped for display, but the unwrapped references are kept so
        // initRecyclerData can call updateList on them.
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        // With nested scrolling off, the lists move with the enclosing NestedScrollView instead of
        // scrolling on their own.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler2.setAdapter(new RCWrapperAdapter(mAdapter2));
        mRecycler2.setNestedScrollingEnabled(false);
        mRecycler3.setAdapter(new RCWrapperAdapter(mAdapter3));
        mRecycler3.setNestedScrollingEnabled(false);
    }

    /**
     * The entries are fixed: six in the first list, two in the second, one in the third, shown in
     * the order they are added.
     */
    private void initRecyclerData() {
        List<FuctionsData> funcList = new ArrayList<>();
        List<FuctionsData> funcList2 = new ArrayList<>();
        List<FuctionsData> funcList3 = new ArrayList<>();
        funcList.add(new FuctionsData(R.mipmap.fragment_me_wallet_icon,getString(R.string.wallet)));
        funcList.add(new FuctionsData(R.mipmap.fragment_me_firend_icon,getString(R.string.friend)));
        funcList.add(new FuctionsData(R.mipmap.fragment_me_car_icon,getString(R.string.car)));
        funcList.add(new FuctionsData(R.mipmap.order_icon,getString(R.string.order)));
        funcList.add(new FuctionsData(R.mipmap.fragment_me_code_icon,getString(R.string.code)));
        funcList.add(new FuctionsData(R.mipmap.fragment_me_group_icon,getString(R.string.group)));
        mAdapter.updateList(funcList);
        funcList2.add(new FuctionsData(R.mipmap.feed_back,getString(R.string.feed_back)));
        funcList2.add(new FuctionsData(R.mipmap.about_us,getString(R.string.about_us)));
        mAdapter2.updateList(funcList2);
        funcList3.add(new FuctionsData(R.mipmap.business_icon,getString(R.string.business)));
        mAdapter3.updateList(funcList3);
    }

    private void initClick() {
        mAvatarImage.setOnClickListener(this);
        mNameText.setOnClickListener(this);
        mSettingView.setOnClickListener(this);
        mEditView.setOnClickListener(this);
        mHeadTitleView.setOnClickListener(this);
        mLevelText.setOnClickListener(this);
        mHeadSettingView.setOnClickListener(this);
        mRealView.setOnClickListener(this);
        // View.OnScrollChangeListener exists only from API 23, so on older devices the header
        // keeps its initial look while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScroll.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Past the fade distance the bar is fully opaque white, and the head title and
                // settings icon are fully visible.
                if (scrollY > height) {
                    alpha = 255;
                    if (!isBlack) {
                        isBlack = true;
                        ScreenUtils.setStatusBarFontColor(getActivity(), true);
                        mHeadSettingView.setAlpha(1f);
                        mHeadTitleView.setAlpha(1f);
                    }
                    mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                } else {
                    // Example with height 250: scrollY 125 gives scale 0.5 and alpha 127, so the
                    // text turns dark and the head views show at about half opacity. scrollY 50
                    // gives alpha 51, which is below 60, so light status-bar text is restored.
                    scale = (float) scrollY / height;
                    alpha = (int) (255 * scale);
                    if (alpha < 60) {
                        mTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        if (isBlack) {
                            ScreenUtils.setStatusBarFontColor(getActivity(), false);
                            isBlack = false;
                        }
                    }else {
                        if (!isBlack) {
                            isBlack = true;
                            ScreenUtils.setStatusBarFontColor(getActivity(), true);
                        }
                    }
                    mHeadSettingView.setAlpha((float) alpha / 255);
                    mHeadTitleView.setAlpha((float) alpha / 255);
                    mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated rapid taps on the same view are dropped, so a second screen is not opened
        // twice.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        // A logged-out tap opens login and returns early, so the edit page opens only for a
        // logged-in user.
        if (v == mAvatarImage) { //跳转到编辑资料页面
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.modifyInfo().startActivity(mContext);
        } else if (v == mHeadTitleView) { //滑动头部昵称点击事件
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
            }
        } else if (v == mRealView) { //跳转到实名认证页
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            // If the user is already verified (status 2), the tap does nothing.
            if (UserManager.getIdentityAuthStatus() != 2) {
                JUMPER.authentication().startActivity(mContext);
            }
        } else if (v == mSettingView) { //点击设置 跳转到 设置页面
            // Only the body settings icon records a click event; the header settings icon below
            // opens the same page without one.
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000006);
            JUMPER.setting().startActivity(mContext);
        } else if (v == mHeadSettingView) { //滑动头部的设置 单独处理
            JUMPER.setting().startActivity(mContext);
        } else if (v == mEditView) { //编辑按钮点击事件 单独处理
            JUMPER.modifyInfo().startActivity(mContext);
        } else if (v == mLevelText || v == mNameText) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
            } else {
                JUMPER.levelNote(0).startActivity(mContext);
            }
        }
    }

    /**
     * Gives at least one integer digit and exactly two decimals, for example 3.14159 becomes
     * "3.14" and 0.5 becomes "0.50". DecimalFormat rounds half-even by default, so 0.125 becomes
     * "0.12".
     */
    public String getFormat(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(d);
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }

    /**
     * This runs on the main thread because onSelected updates views. It only fetches level data;
     * the other login views are redrawn in onResume.
     */
    @Event(runOn = ThreadType.MAIN)
    void onLogin(LoginEvent event) {
        onSelected();
    }

    @Event(runOn = ThreadType.MAIN)
    void onRefresh(RefreshCarEvent event) {

    }

    @Override
    public void onSelected() {
        // Reapplies dark status-bar text when the header was opaque as the page was left, since
        // another screen may have changed it.
        if (isBlack) {
            ScreenUtils.setStatusBarFontColor(getActivity(), true);
        }
        if (UserManager.isLogin()) {
            // Level data arrives asynchronously. If check() fails, the level views keep their
            // previous contents.
            API.queryLevelUser(result -> {
                if (result.check()) {
                    mLevelText.setText("Lv" + result.data.userLevel.userLevel);
                    // Caps experience at the level's requirement so the progress bar never goes
                    // past its maximum, for example userExp 130 with levelExp 100 becomes 100.
                    if (result.data.userLevel.userExp > result.data.userLevel.levelExp) {
                        result.data.userLevel.userExp = result.data.userLevel.levelExp;
                    }
                    mProgressBar.setMax(result.data.userLevel.levelExp);
                    mProgressBar.setProgress(result.data.userLevel.userExp);
                    // Example: level 3, levelExp 100, userExp 40 shows 60 points needed to reach
                    // LV4. The pre-increment changes the level on the result object. MessageFormat
                    // applies locale grouping, so 1200 displays as "1,200" in many locales.
                    if (result.data.userLevel.userLevel < result.data.userLevel.maxLevel) {
                        mDesText.setText(MessageFormat.format("还需{0}经验值升至LV{1}", result.data.userLevel.levelExp -
                                result.data.userLevel.userExp, ++result.data.userLevel.userLevel));
                    } else {
                        // At the maximum level the bar is drawn full, whatever the capped
                        // experience value is.
                        mDesText.setText("您已升至最高等级");
                        mProgressBar.setProgress(result.data.userLevel.levelExp);
                    }

                }
            });
        }
    }
    @Event(runOn = ThreadType.MAIN)
    private void onUpload(UploadIntegralEvent event) {
    }
}
