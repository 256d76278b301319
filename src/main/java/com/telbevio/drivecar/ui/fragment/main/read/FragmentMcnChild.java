/*
 * Shows one list built from two result lists fetched by API.readMcnList. The request is skipped
 * when there is no network, and each section is flattened behind its own header row. The
 * placeholder view stays visible for the no-network, no-data and failure states, and is hidden
 * once data arrives. refreshData() reruns the same load.
 */
package com.telbevio.drivecar.ui.fragment.main.read;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.McnAdapter;
import com.telbevio.drivecar.data.McnData;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_read_child)
public class FragmentMcnChild extends BaseFragment {

    private static final String TAG = "FragmentMcnChild";
    /**
     * Bundle key under which newInstance stores the id.
     */
    private static final String ID = "topic";

    private McnAdapter mAdapter;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        // The recycler and mAdapter must exist before readMcnList's callback calls updateList.
        initArguments();
        initRecycler();
    }

    @Override
    protected void initData() {
        super.initData();
        readMcnList();
    }

    public static FragmentMcnChild newInstance(int id) {
        FragmentMcnChild fragment = new FragmentMcnChild();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void clear() {
    }

    private void initArguments() {
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new McnAdapter(mContext);
        // The fragment keeps mAdapter for updates, while the RecyclerView gets the wrapper.
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(wrapperAdapter);
    }

    private void readMcnList() {
        // Shown before any check, so the no-network, loading and failure states all appear on the
        // placeholder.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        showLoading();
        API.readMcnList(result -> {
            if (result.check()) {
                // Either list being null counts as no data, even when the other list has items.
                if (result.data == null || result.data.mpDYList == null || result.data.douyinList == null) {
                    showNoData();
                } else {
                    mPlaceHolderView.setVisibility(View.GONE);
                    showNormal();
                    // Each non-empty section starts with a header row and tags its items with
                    // isDy; for example, 2 mpDYList items and an empty douyinList give 3 rows:
                    // header, item, item.
                    List<McnData.ChildList> list = new ArrayList<>();
                    if (result.data.mpDYList != null && result.data.mpDYList.size() > 0) {
                        list.add(new McnData.ChildList(false,true));
                        for (int i = 0; i < result.data.mpDYList.size(); i++) {
                            McnData.ChildList child = result.data.mpDYList.get(i);
                            child.isDy = false;
                            list.add(child);
                        }
                    }
                    if (result.data.douyinList != null && result.data.douyinList.size() > 0) {
                        list.add(new McnData.ChildList(true,true));
                        for (int i = 0; i < result.data.douyinList.size(); i++) {
                            McnData.ChildList child = result.data.douyinList.get(i);
                            child.isDy = true;
                            list.add(child);
                        }
                    }
                    // If both lists are empty, this passes an empty list while the placeholder is
                    // already hidden.
                    mAdapter.updateList(list);
                }
            } else {
                // Shows the server message and then the failure state.
                ToastUtil.showMessage(result.msg);
                showFailed();
            }
        });
    }

    @Override
    protected void refreshData() {
        readMcnList();
    }
}
