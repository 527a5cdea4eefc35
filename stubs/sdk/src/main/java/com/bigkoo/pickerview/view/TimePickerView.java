// Stand-in for Android-PickerView's TimePickerView: picks a time within a range with one column per shown field.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar mStart;
    private final Calendar mEnd;
    /** One column per field; a hidden field's column exists but is not shown. */
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final boolean[] mShown = new boolean[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? (Calendar) options.startDate.clone()
                : new GregorianCalendar(1900, Calendar.JANUARY, 1, 0, 0, 0);
        mEnd = options.endDate != null ? (Calendar) options.endDate.clone()
                : new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        for (int i = 0; i < 6; i++) {
            mShown[i] = options.type != null && i < options.type.length && options.type[i];
            NumberPicker picker = mShown[i] ? addColumn() : new NumberPicker(options.context);
            final String label = options.timeLabels[i] == null ? "" : options.timeLabels[i];
            final boolean padded = i >= 3;
            picker.setFormatter(value -> (padded && value < 10 ? "0" + value : String.valueOf(value)) + label);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> setDate(composed()));
            mPickers[i] = picker;
        }
        mPickers[0].setMinValue(mStart.get(Calendar.YEAR));
        mPickers[0].setMaxValue(Math.max(mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)));
        setRange(1, 1, 12);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private void setRange(int index, int min, int max) {
        mPickers[index].setMinValue(min);
        mPickers[index].setMaxValue(max);
    }

    /** The time the shown columns make; a hidden field takes its lowest value. */
    private Calendar composed() {
        int year = mShown[0] ? mPickers[0].getValue() : mStart.get(Calendar.YEAR);
        int month = mShown[1] ? mPickers[1].getValue() - 1 : Calendar.JANUARY;
        Calendar c = new GregorianCalendar(year, month, 1, 0, 0, 0);
        int day = mShown[2] ? mPickers[2].getValue() : 1;
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, mShown[3] ? mPickers[3].getValue() : 0);
        c.set(Calendar.MINUTE, mShown[4] ? mPickers[4].getValue() : 0);
        c.set(Calendar.SECOND, mShown[5] ? mPickers[5].getValue() : 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Shows the given time, brought into the picker's range. */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(mStart)) {
            c = (Calendar) mStart.clone();
        } else if (c.after(mEnd)) {
            c = (Calendar) mEnd.clone();
        }
        setRange(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 6; i++) {
            int value = c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            mPickers[i].setValue(value);
        }
    }

    @Override
    public void returnData() {
        if (mOptions.timeSelectListener == null) {
            return;
        }
        Calendar c = composed();
        if (c.before(mStart)) {
            c = mStart;
        } else if (c.after(mEnd)) {
            c = mEnd;
        }
        mOptions.timeSelectListener.onTimeSelect(c.getTime(), selectView());
    }
}
