/*
 * Builds tag views for a flow layout from MySkuSetData items, caching one inflated view per
 * position, and tracks the most recently selected label. Tapping a label marks it selected,
 * remembers it and passes its item to the SkuAdapterListener if one was set through
 * setSkuAdapterListener.
 */
package com.telbevio.drivecar.tags;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.MySkuSetData;
import com.telbevio.drivecar.listener.SkuAdapterListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagsAdapter extends TagAdapter<MySkuSetData> {
    /**
     * Views cached by position, so repeated getView calls for a position reuse one view.
     */
    private SparseArray<View> mViews;
    /**
     * Label selected last, unselected on a later tap.
     */
    private TextView mOldTextView;
    private SkuAdapterListener mSkuAdapterListener;
    private Context mContext;

    public TagsAdapter(Context context) {
        mViews = new SparseArray<View>();
        mContext = context;
    }


    @Override
    public void setData(List<MySkuSetData> data) {
    }

    @Override
    public View getView(FlowLayout parent, int position, MySkuSetData data) {
        View convertView = mViews.get(position);
        if (convertView == null) {
            // Inflated with no root, so it gets no layout params here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tag,
                    null, false);
            mViews.put(position, convertView);
        } else if (convertView.getParent() instanceof ViewGroup) {
            ViewGroup parents = (ViewGroup) convertView.getParent();
            parents.removeView(convertView);
        }
        // Wrap-content size with margin support, replacing the params lost by inflating without a
        // root.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(params);
        TextView textView = (TextView) convertView.findViewById(R.id.label_text);
        textView.setText(data.value);
        textView.setOnClickListener(view -> {
            if (mOldTextView != null) {
                if (!mOldTextView.getText().toString().equals(data)) {
                    mOldTextView.setSelected(false);
                }
            }
            textView.setSelected(true);
            mOldTextView = textView;
            if (mSkuAdapterListener != null) {
                mSkuAdapterListener.skuCallBack(data);
            }

        });
        // The first tag becomes selected whenever its view is built, replacing any earlier choice
        // in mOldTextView.
        if (position == 0) {
            textView.setSelected(true);
            mOldTextView = textView;
        }
        return convertView;
    }


    /**
     * With no listener set, taps only change selection.
     */
    public void setSkuAdapterListener(SkuAdapterListener skuAdapterListener) {
        this.mSkuAdapterListener = skuAdapterListener;
    }
}
