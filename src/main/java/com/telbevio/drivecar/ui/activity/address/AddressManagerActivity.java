/*
 * Shows the user's saved recipient addresses in a list and, when opened with a nonzero "type"
 * extra, returns the tapped address to the caller. initView reads the mode, sets the title and
 * click handlers, and then builds the adapter. initData, refreshData and address events all reload
 * through queryAddress. queryAddress shows a loading state, calls the API, and switches to the
 * no-data, normal or failed state, or sends the user to login when the token is rejected. The
 * nested RCAdapter binds each row and passes row taps back through AddressListener.selectAddress,
 * which sets result code 500 with the chosen address.
 */
package com.telbevio.drivecar.ui.activity.address;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.AddressData;
import com.telbevio.drivecar.data.AddressListData;
import com.telbevio.drivecar.event.AddressEvent;
import com.telbevio.drivecar.listener.AddressListener;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_address_manager)
public class AddressManagerActivity extends BaseActivity implements View.OnClickListener, AddressListener {
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.bottom_text)
    TextView mBottomText;

    @BindView(R.id.address_recycler)
    RecyclerView mAddressRecycler;

    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    private RCAdapter mAdapter;

    private static final String TAG = "AddressManagerActivity";

    private static List<AddressData> options1Items = new ArrayList<>();
    private static ArrayList<ArrayList<AddressData.ChildrenBean>> options2Items = new ArrayList<>();
    private static ArrayList<ArrayList<ArrayList<AddressData.ChildrenBean.ChildrenBean1>>> options3Items = new ArrayList<>();

    //0：仅展示列表，非0：点击条目返回选中的地址
    private int mType;

    @Override
    protected void initView() {
        // The default of 0 means the list is display-only when the caller passes no "type" extra.
        mType = getIntent().getIntExtra("type", 0);
        initTitle();
        initClick();
        // This runs after mType is read, because initRecycler hands mType to the adapter.
        initRecycler();
    }

    private void initTitle() {
        mTitleView.setText("地址管理");
    }

    private void initRecycler() {
        mAddressRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        mAdapter.setType(mType);
        mAdapter.setAddressListener(this);
        // The adapter is wrapped before being attached, but list updates still go to mAdapter
        // directly.
        mAddressRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mBottomText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        queryAddress();
    }

    private void queryAddress() {
        // The placeholder stays visible unless the response succeeds with at least one address, so
        // empty, failed and token-error responses all leave it shown.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        final AddressManagerActivity activity = this;
        API.queryAddress(this, data -> {
            // The token error is checked before data.check(). In that case the stored user info is
            // deleted, the login screen opens, and the list keeps whatever it showed before.
            if(data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(activity.mContext);
            } else {
                if (data.check()) {
                    // A null list and an empty list both count as no data.
                    if (data.data.addressList == null || data.data.addressList.size() == 0) {
                        activity.showNoData();
                    } else {
                        activity.showNormal();
                        // The rows are filled before the placeholder is hidden, so the list is
                        // never bare while empty.
                        activity.mAdapter.updateList(data.data.addressList);

                        activity.mPlaceHolderView.setVisibility(View.GONE);
                    }
                } else {
                    activity.showFailed();
                    // On failure the server's msg is shown as a toast along with the failed state.
                    ToastUtil.showMessage(data.msg);
                }
            }
        });
    }

    /**
     * Events arrive on the main thread, so queryAddress can change views directly.
     */
    @Event(runOn = ThreadType.MAIN)
    void refreshAddress(AddressEvent addressEvent) {
        // Types 1, 2 and 3 all trigger the same reload; any other type is ignored.
        if (addressEvent.type == 1) {
            queryAddress();
        } else if (addressEvent.type == 2) {
            queryAddress();
        } else if (addressEvent.type == 3) {
            queryAddress();
        }
    }

    @Override
    protected void refreshData() {
        queryAddress();
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A repeated tap on the same view, as judged by ClickUtils, is dropped before any
        // navigation happens.
        if(ClickUtils.isDoubleClick(v)) return;
        final AddressManagerActivity activity = this;
        if (v == mBackView) {
            activity.finish();
        } else if (v == mBottomText) {
            //添加地址
            JUMPER.addAddress().startActivity(activity.mContext);
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void selectAddress(AddressListData.AddressListBean address) {
        Intent intent = new Intent();
        intent.putExtra("data", address);
        // The caller must look for result code 500, not RESULT_OK, and read the address from the
        // "data" extra.
        setResult(500, intent);
        finish();
    }

    /**
     * Binds the address rows and decides what each tap does. mType and the listener are set once,
     * from initRecycler.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
        //0：仅展示列表，非0：点击条目返回选中的地址
        int mType = 0;

        public RCAdapter(Context context) {
            super(context);
        }

        public void setAddressListener(AddressListener addressListener) {
            mAddressListener = addressListener;
        }

        AddressListener mAddressListener;

        public void setType(int type) {
            mType = type;
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder vh, int position) {
            final RCViewHolder holder = vh;
            // Four views are registered with the base adapter's click handling; the position is
            // resolved later, in onClickView.
            setOnClickListener(holder.selectImage);
            setOnClickListener(holder.deleteText);
            setOnClickListener(holder.rootView);
            setOnClickListener(holder.modifyText);

            AddressListData.AddressListBean bean = (AddressListData.AddressListBean) getItem(position);
            holder.addressPeopleText.setText(bean.recvName);
            holder.phoneText.setText(bean.recvMobile);
            // The four parts are joined with no separators. For example, province "A", city "B",
            // region "C" and detail "D" give "ABCD".
            String address = bean.recvProvince + bean.recvCity + bean.recvRegion + bean.recvDetailAdress;
            holder.addressText.setText(address);
            // The des_text label is shown only for the address marked as default.
            if (bean.defaultType) {
                holder.defaultText.setVisibility(View.VISIBLE);
            } else {
                holder.defaultText.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onClickView(RCViewHolder vh, int position, View v) {
            final RCViewHolder holder = vh;
            AddressListData.AddressListBean bean = (AddressListData.AddressListBean) getItem(position);
            // Tapping modify opens the add-address screen with the bean, for editing. A root tap
            // returns the address only in select mode with a listener set. Taps on selectImage and
            // deleteText do nothing here.
            if (v == holder.modifyText) {
                Const.JUMPER.addAddress(bean).startActivity(mContext);
            } else if (v == holder.rootView){
                if (mType == 0) {
                    return;
                } else {
                    if (mAddressListener != null) {
                        mAddressListener.selectAddress(bean);
                    }
                }
            } else {
                return;
            }
        }

        @ViewMapping(R.layout.item_address)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.address_people_text)
            TextView addressPeopleText;

            @BindView(R.id.phone_text)
            TextView phoneText;

            @BindView(R.id.address_text)
            TextView addressText;

            @BindView(R.id.modify_text)
            ImageView modifyText;

            @BindView(R.id.des_text)
            TextView defaultText;

            @BindView(R.id.delete_text)
            TextView deleteText;

            @BindView(R.id.select_image)
            ImageView selectImage;

            @BindView(R.id.root_view)
            View rootView;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
