package com.dradatro.android.ui.picker.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The platform number picker with the app's value listener (told only the new value) and access
 * to the text field in which a value can be typed.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(int newVal);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
        } else {
            super.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(newVal));
        }
    }

    /**
     * Sets the smallest and the largest value that can be picked.
     */
    public void setRange(int min, int max) {
        setMinValue(min);
        setMaxValue(max);
    }

    /**
     * The field that shows the selected value and takes typed input, or null.
     */
    public EditText getEditTextView() {
        return findEditText(this);
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText editText = findEditText((ViewGroup) child);
                if (editText != null) {
                    return editText;
                }
            }
        }
        return null;
    }
}
