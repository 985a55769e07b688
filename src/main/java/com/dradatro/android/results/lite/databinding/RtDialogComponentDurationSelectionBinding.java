/*
 * Typed holder for a ConstraintLayout root and a NumberPicker stored as
 * durationSecondsNumberPicker. The constructor takes both as given and does no lookup or null
 * check. getRoot returns the ConstraintLayout, not the picker, so that is the view to add to a
 * parent.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.picker.numberpicker.NumberPicker;

public final class RtDialogComponentDurationSelectionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NumberPicker durationSecondsNumberPicker;

    public RtDialogComponentDurationSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull NumberPicker durationSecondsNumberPicker) {
        this.rootView = rootView;
        this.durationSecondsNumberPicker = durationSecondsNumberPicker;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
