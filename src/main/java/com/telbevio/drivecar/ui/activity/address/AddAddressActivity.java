/*
 * Screen for adding a new shipping address or editing an existing one, depending on whether an
 * address record arrives in the launching intent. Consignee, phone and street come from text
 * fields. Province, city and region names and codes are kept in six fields, filled either from the
 * passed record or from a three-level picker, and sent with the text fields on save. A successful
 * add, modify or remove posts an AddressEvent (1, 2 or 3) and closes the screen. Focus and text
 * listeners show or hide a clear icon beside each of the four inputs.
 */
package com.telbevio.drivecar.ui.activity.address;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.AddressData;
import com.telbevio.drivecar.data.AddressListData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.event.AddressEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.AddressUtils;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.net.ResponseData;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * @description 添加地址
 */

@ViewMapping(R.layout.activity_add_address)
public class AddAddressActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.consignee_edit)
    EditText mConsigneeEdit;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.city_edit)
    EditText mCityEdit;
    @BindView(R.id.address_edit)
    EditText mAddressEdit;
    @BindView(R.id.bottom_text)
    TextView mBottomText;
    @BindView(R.id.delete_text)
    TextView mDeleteText;
    @BindView(R.id.default_switch)
    Switch mDefaultSwitch;
    /**
     * Overlay whose visibility follows the default switch; tapping it only shows a toast asking
     * the user to keep the default address.
     */
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.name_clear_image)
    View mNameClearView;
    @BindView(R.id.phone_clear_image)
    View mPhoneClearView;
    @BindView(R.id.city_clear_image)
    View mCityClearView;
    @BindView(R.id.address_clear_image)
    View mAddressClearView;

    /**
     * Record being edited, or null in add mode; it picks the title, whether delete is shown and
     * whether saving calls add or modify.
     */
    private AddressListData.AddressListBean mData;
    //省ID
    private String recvProvinceCode;

    //省名字
    private String recvProvince;

    //市ID
    private String recvCityCode;

    //市名字
    private String recvCity;

    //地区ID
    private String recvRegionCode;

    //地区名字
    private String recvRegion;

    /**
     * Parallel picker data indexed by wheel positions: options2Items.get(p) holds the cities of
     * province p, and options3Items.get(p).get(c) holds the regions of city c in province p.
     */
    private List<AddressData> options1Items;
    private ArrayList<ArrayList<AddressData.ChildrenBean>> options2Items;
    private ArrayList<ArrayList<ArrayList<AddressData.ChildrenBean.ChildrenBean1>>> options3Items;

    @Override
    protected void initView() {
        // The "data" extra is absent when the screen is opened to add an address, which leaves
        // mData null.
        mData = (AddressListData.AddressListBean) getIntent().getSerializableExtra("data");
        initTitle();
        initClick();
        initAddressList();

        if (mData != null) {
            mDeleteText.setVisibility(View.VISIBLE);
            setData();
        } else {
            // In add mode the switch starts in its layout state, and the overlay is matched to it
            // here because the checked-change listener only acts in edit mode.
            if (mDefaultSwitch.isChecked()) {
                mTopView.setVisibility(View.VISIBLE);
            } else {
                mTopView.setVisibility(View.GONE);
            }
            mDeleteText.setVisibility(View.GONE);
        }
    }

    private void setData() {
        mConsigneeEdit.setText(mData.recvName);
        mPhoneEdit.setText(mData.recvMobile);
        // Names are joined with no separator, the same format the picker writes back.
        mCityEdit.setText(mData.recvProvince + mData.recvCity + mData.recvRegion);

        // Copying the stored names and codes lets a save without reopening the picker resend the
        // original location.
        recvProvince = mData.recvProvince;
        recvProvinceCode = mData.recvProvinceCode;
        recvCity = mData.recvCity;
        recvCityCode = mData.recvCityCode;
        recvRegion = mData.recvRegion;
        recvRegionCode = mData.recvRegionCode;

        // setChecked also triggers the listener set in initClick, which applies the same overlay
        // visibility as the lines below.
        mDefaultSwitch.setChecked(mData.defaultType);
        if (mDefaultSwitch.isChecked()) {
            mTopView.setVisibility(View.VISIBLE);
        } else {
            mTopView.setVisibility(View.GONE);
        }
        mAddressEdit.setText(mData.recvDetailAdress);
    }

    private void initAddressList() {
        // The three picker lists are loaded once per screen and reused each time the picker opens.
        options1Items = AddressUtils.getOptions1Items();
        options2Items = AddressUtils.getOptions2Items();
        options3Items = AddressUtils.getOptions3Items();
    }

    private void initTitle() {
        if (mData != null) {
            mTitleView.setText("编辑收货地址");
        } else {
            mTitleView.setText("添加收货地址");
        }
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mCityEdit.setOnClickListener(this);
        mBottomText.setOnClickListener(this);
        mDeleteText.setOnClickListener(this);
        mTopView.setOnClickListener(this);
        // Only in edit mode does toggling the switch update the overlay; in add mode the overlay
        // keeps the state set in initView.
        mDefaultSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mData != null) {
                if (mDefaultSwitch.isChecked()) {
                    mTopView.setVisibility(View.VISIBLE);
                } else {
                    mTopView.setVisibility(View.GONE);
                }
            }
        });

        mConsigneeEdit.setOnFocusChangeListener(this);
        mPhoneEdit.setOnFocusChangeListener(this);
        mCityEdit.setOnFocusChangeListener(this);
        mAddressEdit.setOnFocusChangeListener(this);

        mConsigneeEdit.addTextChangedListener(this);
        mPhoneEdit.addTextChangedListener(this);
        mCityEdit.addTextChangedListener(this);
        mAddressEdit.addTextChangedListener(this);

        mNameClearView.setOnClickListener(this);
        mCityClearView.setOnClickListener(this);
        mAddressClearView.setOnClickListener(this);
        mPhoneClearView.setOnClickListener(this);
    }


    private boolean isEmpty() {
        // True when any of the four fields has zero length; text made only of spaces counts as
        // filled.
        if (mConsigneeEdit.length() == 0 || mPhoneEdit.length() == 0 || mCityEdit.length() == 0 || mAddressEdit.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    private void showPickerView() {
        // The soft keyboard is hidden first so it does not stay open over the picker.
        hideSoftInput();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // Each level's name defaults to an empty string when that level has no entries.
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }

                recvProvinceCode = options1Items.get(options1).id;
                recvProvince = tx;

                String tx1 = "";
                // A city is taken only when province options1 has cities; otherwise both the city
                // name and the city code become empty strings.
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    tx1 = options2Items.get(options1).get(option2).getPickerViewText();
                }

                recvCityCode = (options2Items.size() > 0 && options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(option2).id : "";
                recvCity = tx1;

                String tx2 = "";
                // The region name and code are set only when city option2 of province options1 has
                // regions, so a city without regions is saved with an empty region.
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    tx2 = options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                }

                recvRegionCode = (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0)
                        ? options3Items.get(options1).get(option2).get(options3).id : "";
                recvRegion = tx2;

                // Names are concatenated without separators, for example province, city and region
                // names joined end to end; setting the text also runs afterTextChanged.
                String cityText = tx + tx1 + tx2;
                mCityEdit.setText(cityText);
            }
        })
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setSubmitColor(getResources().getColor(R.color.wallet_text_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.button_cancel))//取消按钮文字颜色
                .setSubCalSize(15)//确定和取消按钮文字大小
                .setTitleSize(15)
                .setDividerType(WheelView.DividerType.FILL)
                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.line_color))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(17)
                .build();
        // The three lists must line up index for index, because selection positions are looked up
        // in them directly.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void addAddress() {
        // The default flag is sent as 1 when the switch is on and 0 when it is off.
        API.addAddress(
                mConsigneeEdit.getText().toString(),
                mPhoneEdit.getText().toString(),
                recvProvinceCode,
                recvProvince,
                recvCityCode,
                recvCity,
                recvRegionCode,
                recvRegion,
                mAddressEdit.getText().toString(),
                mDefaultSwitch.isChecked() ? 1 : 0,
                this,
                (ResponseData<Object> data) -> {
                    // On a token error the stored user info is deleted and login is opened; this
                    // screen is not finished.
                    if (data.tokenError()) {
                        UserManager.deleteUserInfo();
                        JUMPER.login().startActivity(mContext);
                    } else if (data.check()) {
                        // Event code 1 marks an added address for subscribers on the bus.
                        BUS.post(new AddressEvent(1));
                        ToastUtil.showMessage("添加成功");
                        finish();
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }

                });
    }

    /**
     * Needs mData to be non-null; onClick only calls it in edit mode.
     */
    private void modifyAddress() {

        API.modifyAddress(
                mData.id,
                mConsigneeEdit.getText().toString(),
                mPhoneEdit.getText().toString(),
                recvProvinceCode,
                recvProvince,
                recvCityCode,
                recvCity,
                recvRegionCode,
                recvRegion,
                mAddressEdit.getText().toString(),
                mDefaultSwitch.isChecked() ? 1 : 0,
                this,
                (ResponseData<Object> data) -> {
                    if (data.tokenError()) {
                        UserManager.deleteUserInfo();
                        JUMPER.login().startActivity(mContext);
                    } else if (data.check()) {
                        // Event code 2 marks a modified address.
                        BUS.post(new AddressEvent(2));
                        ToastUtil.showMessage("修改成功");
                        finish();
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as double clicks are ignored for every view handled here.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
        } else if (v == mCityEdit) {
            showPickerView();
        } else if (v == mBottomText) {
            // The phone check runs before the empty check, so an empty or 10-digit phone shows the
            // phone message, not the fill-in message.
            if (mPhoneEdit.length() != 11) {
                ToastUtil.showMessage("请检查手机号");
                return;
            }
            if (isEmpty()) {
                ToastUtil.showMessage("请补全地址信息");
                return;
            }

            // The mode set in initView decides the request: no record means a new address,
            // otherwise the record's id is updated.
            if (mData == null) {
                addAddress();
            } else {
                modifyAddress();
            }
        } else if (v == mDeleteText) {
            if (mData != null) {
                // Deletion runs only after the user confirms in the dialog; cancelling just closes
                // it.
                CommonDialog.showNoTitleDialog("你确定要删除该地址吗？", "删除", "取消", (dialog, which) -> {
                    dialog.dismiss();
                    remove(mData.id);

                }, (dialog, which) -> {
                    dialog.dismiss();
                });
            }

        } else if (v == mTopView) {
            ToastUtil.showMessage("请保留默认地址");
        } else if (v == mNameClearView) {
            mConsigneeEdit.setText("");
        } else if (v == mCityClearView) {
            mCityEdit.setText("");
        } else if (v == mAddressClearView) {
            mAddressEdit.setText("");
        } else if (v == mPhoneClearView) {
            mPhoneEdit.setText("");
        }

    }

    /**
     * Only data.check() is tested here; on success event code 3 is posted and the screen closes,
     * and otherwise the server message is shown.
     */
    private void remove(int addressId) {
        API.removeAddress(addressId, (ResponseData<Object> data) -> {
            if (data.check()) {
                BUS.post(new AddressEvent(3));
                finish();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A clear icon shows only when its field has focus and is non-empty, so losing focus
        // always hides it.
        int visibility;
        if (hasFocus) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        if (v == mConsigneeEdit) {
            if (mConsigneeEdit.length() == 0) {
                mNameClearView.setVisibility(View.GONE);
            } else {
                mNameClearView.setVisibility(visibility);
            }
        }

        if (v == mPhoneEdit) {
            if (mPhoneEdit.length() == 0) {
                mPhoneClearView.setVisibility(View.GONE);
            } else {
                mPhoneClearView.setVisibility(visibility);
            }
        }

        if (v == mCityEdit) {
            if (mCityEdit.length() == 0) {
                mCityClearView.setVisibility(View.GONE);
            } else {
                mCityClearView.setVisibility(visibility);
            }
        }

        if (v == mAddressEdit) {
            if (mAddressEdit.length() == 0) {
                mAddressClearView.setVisibility(View.GONE);
            } else {
                mAddressClearView.setVisibility(visibility);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fields are checked in order and the method returns at the first empty one, hiding only
        // that field's clear icon; icons are never shown here, only in onFocusChange.
        if (mConsigneeEdit.length() == 0) {
            mNameClearView.setVisibility(View.GONE);
            return;
        }

        if (mPhoneEdit.length() == 0) {
            mPhoneClearView.setVisibility(View.GONE);
            return;
        }

        if (mCityEdit.length() == 0) {
            mCityClearView.setVisibility(View.GONE);
            return;
        }

        if (mAddressEdit.length() == 0) {
            mAddressClearView.setVisibility(View.GONE);
            return;
        }

    }

    @Override
    protected String getTag() {
        // Returns the class-name constant declared just below.
        return TAG;
    }

    private static final String TAG = "AddAddressActivity";


    @Override
    protected void clear() {

    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        // Requests dark status bar text on a non-full-screen layout.
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
