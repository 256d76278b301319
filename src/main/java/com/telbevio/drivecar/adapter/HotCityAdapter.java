/*
 * Shows one text row per city in a list-style view, filling each row with the item's areaCityName
 * and reporting taps to an optional CitySelectListener. The list is held by reference and replaced
 * whole through setData, whose notifyDataSetChanged makes the view query getCount and getView
 * again. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CityData;
import com.telbevio.drivecar.listener.CitySelectListener;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    private Context context;
    private List<CityData> data;

    public HotCityAdapter(Context context, List<CityData> cityData) {
        super();
        this.context = context;
        this.data = cityData;
        notifyDataSetChanged();
    }

    /**
     * The constructor and setData must both get a non-null list, because getCount reads its size
     * directly.
     */
    public void setData(List<CityData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list changes.
        return position;
    }

    class ViewHolder {
        public TextView hotCityText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its TextView looked up once, then cached in the tag; a
        // recycled row reuses the cached holder and skips the lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_city, null);
            holder.hotCityText = (TextView) convertView.findViewById(R.id.hot_city_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hotCityText.setText(data.get(position).areaCityName);
        // A fresh listener is set on every bind so a recycled row reports the city now at its
        // position; the listener field is read at click time, so a listener set later still works.
        convertView.setOnClickListener(v -> {
            if(mCitySelectListener != null) {
                mCitySelectListener.selectCity(data.get(position));
            }
        });
        return convertView;
    }

    /**
     * Optional; while null, taps on rows do nothing.
     */
    CitySelectListener mCitySelectListener;
    public void setCitySelectListener(CitySelectListener citySelectListener) {
        mCitySelectListener = citySelectListener;
    }
}
