package com.dradatro.android.ui.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.picker.numberpicker.NumberPicker;

/**
 * Plain view binding: getRoot returns the ConstraintLayout, held alongside the number picker.
 */
public final class RtDialogHeightMetricBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final NumberPicker numberPicker;

    public RtDialogHeightMetricBinding(final ConstraintLayout rootLayout, final NumberPicker numberPicker) {
        this.rootLayout = rootLayout;
        this.numberPicker = numberPicker;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
