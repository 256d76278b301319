/*
 * Shows a screen with a title bar and a vertical list of four fixed entries, each pairing an icon
 * resource with a label. initView runs the title, back-click, recycler setup and data loading
 * steps in that order. The data step depends on the adapter that the recycler step creates.
 * Tapping the back view closes the activity.
 */
package com.telbevio.drivecar.ui.activity.systemManager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.SystemAdapter;
import com.telbevio.drivecar.data.ContentData;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * The views bound below are looked up in this layout resource.
 */
@ViewMapping(R.layout.activity_amusement)
public class SystemManagerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SystemManagerActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private SystemAdapter mAdapter;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        // Must follow initRecycler, because initRecyclerData calls updateList on mAdapter, which
        // stays null until initRecycler assigns it.
        initRecycler();
        initRecyclerData();

    }

    private void initTitle() {
        mTitleView.setText("内容管理");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SystemAdapter(mContext);
        // The RecyclerView holds the wrapper, while list data is pushed through the wrapped
        // mAdapter.
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(wrapperAdapter);
    }

    private void initRecyclerData() {
        List<ContentData> data = new ArrayList<>();
        data.add(new ContentData(R.mipmap.banner_icon, "Banner广告位管理"));
        data.add(new ContentData(R.mipmap.video_icon, "热点视频管理"));
        data.add(new ContentData(R.mipmap.yangche_icon, "养车窍门管理"));
        data.add(new ContentData(R.mipmap.bang_icon, "帮主直播间管理"));
        mAdapter.updateList(data);

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as double clicks return early and trigger nothing.
        if(ClickUtils.isDoubleClick(v)){
            return;
        }
        // Only the back view is registered with this listener in this class.
        if (v == mBackView) {
            finish();
        }
    }

    @Override
    protected void clear() {

    }
}
