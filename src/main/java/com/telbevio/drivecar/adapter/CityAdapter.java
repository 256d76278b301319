/*
 * Shows a list of cities and reports which one the user taps. Through getHolderClz the base
 * adapter gets the holder type, whose @ViewMapping names the item layout. onBindView puts each
 * CityData item's name into its row and registers the row for clicks. onClickView fetches the item
 * at the clicked position again and passes it to the listener, if one has been set.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CityData;
import com.telbevio.drivecar.listener.CitySelectListener;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.viewmapping.ViewMapping;

public class CityAdapter extends BaseRCAdapter<CityAdapter.RCViewHolder> {
    public CityAdapter(Context context) {
        super(context);
    }

    /**
     * The listener may be null; clicks are then ignored.
     */
    CitySelectListener mCitySelectListener;

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int pos) {
        // Items must be CityData, or this cast throws ClassCastException.
        CityData bean = (CityData) getItem(pos);
        holder.cityNameText.setText(bean.areaCityName);
        // The whole row, not only the text, is handed to the base adapter as the clickable view.
        setOnClickListener(holder.rootView);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int pos, View v) {
        // The item is read by position at click time, not captured during binding.
        CityData bean = (CityData) getItem(pos);
        if (mCitySelectListener != null) {
            mCitySelectListener.selectCity(bean);
        }
    }

    public void setCitySelectListener(CitySelectListener citySelectListener) {
        mCitySelectListener = citySelectListener;
    }

    @ViewMapping(R.layout.item_city)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.city_name_text)
        TextView cityNameText;
        @BindView(R.id.root_view)
        View rootView;

        public RCViewHolder(View convertView) {
            super(convertView);

        }
    }
}
