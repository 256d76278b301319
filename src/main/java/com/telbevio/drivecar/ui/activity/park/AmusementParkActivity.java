/*
 * Shows a screen with a fixed title and a vertical list of six bundled images, plus a back button
 * that closes the activity. initView runs four setup steps in a set order: title, click wiring,
 * RecyclerView construction with a ParkAdapter wrapped in RCWrapperAdapter, then filling the
 * adapter.
 */
package com.telbevio.drivecar.ui.activity.park;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.ParkAdapter;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.ArrayList;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_amusement)
public class AmusementParkActivity extends BaseActivity  implements View.OnClickListener {
    private static final String TAG = "AmusementParkActivity";

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private ParkAdapter mAdapter;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initRecycler();
        // Must follow initRecycler, which creates mAdapter; swapped, updateList would hit a null
        // adapter.
        initRecyclerData();
    }

    private void initTitle() {
        mTitleView.setText("帮票游乐场");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ParkAdapter(mContext);
        // The RecyclerView gets the wrapper, while mAdapter itself is kept so data can be pushed
        // into it.
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    private void initRecyclerData() {
        // Entries are mipmap resource ids, shown in the order added, park1 through park6.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.park1);
        list.add(R.mipmap.park2);
        list.add(R.mipmap.park3);
        list.add(R.mipmap.park4);
        list.add(R.mipmap.park5);
        list.add(R.mipmap.park6);
        mAdapter.updateList(list);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isDoubleClick flags for this view are ignored.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        }
    }

    @Override
    protected void clear() {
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
}
