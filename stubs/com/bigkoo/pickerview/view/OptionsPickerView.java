// Stand-in for the Android-PickerView library (not served by any registry): only the members this app calls.
// One to three linked wheels; an item shows its getPickerViewText() when it has one, else toString().
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<?> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mWheels.removeAllViews();
        mWheel1 = addWheel();
        mWheel1.setOnValueChangedListener((p, oldVal, newVal) -> fill2());
        mWheel2 = options2Items == null ? null : addWheel();
        if (mWheel2 != null) {
            mWheel2.setOnValueChangedListener((p, oldVal, newVal) -> fill3());
        }
        mWheel3 = options3Items == null ? null : addWheel();
        fill(mWheel1, mOptions1);
        fill2();
    }

    private void fill2() {
        if (mWheel2 != null) {
            fill(mWheel2, mOptions2.get(mWheel1.getValue()));
            fill3();
        }
    }

    private void fill3() {
        if (mWheel3 != null) {
            // 二级为空时三级也为空
            List<? extends List<?>> level = mOptions3.get(mWheel1.getValue());
            fill(mWheel3, level.isEmpty() ? Collections.emptyList() : level.get(mWheel2.getValue()));
        }
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = label(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    /**
     * Any item class with a public getPickerViewText method is labelled through it here, while
     * Android-PickerView only uses that method for items implementing its IPickerViewData
     * interface.
     */
    private static String label(Object item) {
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    @Override
    protected void onSubmit(View v) {
        mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(),
                mWheel2 == null ? 0 : mWheel2.getValue(), mWheel3 == null ? 0 : mWheel3.getValue(), v);
    }
}
