// Stand-in for the Android-PickerView library (not served by any registry): only the members this app calls.
// One wheel per shown field (年月日时分秒); each wheel's range follows the range date and the fields above it.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar mCalendar = Calendar.getInstance();
    private final Calendar mStart;
    private final Calendar mEnd;
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? options.startDate : year(1900, Calendar.JANUARY, 1);
        mEnd = options.endDate != null ? options.endDate : year(2100, Calendar.DECEMBER, 31);
        if (options.date != null) {
            mCalendar.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker picker = addWheel();
            picker.setFormatter(value -> (FIELDS[index] == Calendar.MONTH ? value + 1 : value) + LABELS[index]);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                setField(FIELDS[index], newVal);
                clamp();
                refresh();
            });
            mPickers[i] = picker;
        }
        refresh();
    }

    private static Calendar year(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    /** 改年或月时日数不越过当月最后一天 */
    private void setField(int field, int value) {
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    private void clamp() {
        if (mCalendar.before(mStart)) {
            mCalendar.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mCalendar.after(mEnd)) {
            mCalendar.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            if (mPickers[i] != null) {
                NumberPicker picker = mPickers[i];
                picker.setMinValue(atStart ? mStart.get(field) : mCalendar.getActualMinimum(field));
                picker.setMaxValue(atEnd ? mEnd.get(field) : mCalendar.getActualMaximum(field));
                picker.setValue(mCalendar.get(field));
            }
            atStart &= mCalendar.get(field) == mStart.get(field);
            atEnd &= mCalendar.get(field) == mEnd.get(field);
        }
    }

    @Override
    protected void onSubmit(View v) {
        // A null time listener throws here, whereas the library checks for null and skips the
        // call.
        mOptions.timeSelectListener.onTimeSelect(mCalendar.getTime(), v);
    }
}
