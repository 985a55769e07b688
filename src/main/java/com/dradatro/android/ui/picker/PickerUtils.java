/*
 * Copies each picker's typed text into its value before the value is read, so digits typed but not
 * yet applied count; text that is not an integer leaves that picker unchanged.
 */
package com.dradatro.android.ui.picker;

import com.dradatro.android.ui.picker.numberpicker.NumberPicker;

public class PickerUtils {
    public static void syncValuesFromText(NumberPicker ... pickers) {
        for (NumberPicker picker : pickers) {
            try {
                int value = Integer.parseInt(picker.getEditTextView().getText().toString());
                if (picker.getValue() != value) {
                    picker.setValue(value);
                }
            } catch (NumberFormatException nfe) {
                //ignore, can happen, when text is empty
            }
        }
    }
}
