// Stand-in for Android-PickerView's OptionsPickerView: picks an item from a list, and optionally one of its sub-items.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mFirst;
    private NumberPicker mSecond;
    private List<T> mItems1;
    private List<List<T>> mItems2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mFirst = addColumn();
        mFirst.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (mSecond != null) {
                fillSecond(mOptions.restoreItem ? 0 : mSecond.getValue());
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mItems1 = options1Items;
        mItems2 = options2Items;
        setEntries(mFirst, texts(options1Items, mOptions.optionLabels[0]));
        mFirst.setValue(clamp(mOptions.option1, mFirst.getMaxValue()));
        if (options2Items != null) {
            if (mSecond == null) {
                mSecond = addColumn();
            }
            fillSecond(mOptions.option2);
        } else if (mSecond != null) {
            mColumns.removeView(mSecond);
            mSecond = null;
        }
    }

    private void fillSecond(int selected) {
        int first = mFirst.getValue();
        List<T> items = mItems2 != null && first < mItems2.size() ? mItems2.get(first) : null;
        setEntries(mSecond, texts(items, mOptions.optionLabels[1]));
        mSecond.setValue(clamp(selected, mSecond.getMaxValue()));
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    private static String[] texts(List<?> items, String label) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            texts[i] = text(items.get(i)) + (label == null ? "" : label);
        }
        return texts;
    }

    /** An item's own picker text when it has a getPickerViewText(), else its toString(). */
    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    @Override
    public void returnData() {
        if (mOptions.optionsSelectListener == null) {
            return;
        }
        int second = mSecond == null ? 0 : mSecond.getValue();
        mOptions.optionsSelectListener.onOptionsSelect(mFirst.getValue(), second, 0, selectView());
    }
}
