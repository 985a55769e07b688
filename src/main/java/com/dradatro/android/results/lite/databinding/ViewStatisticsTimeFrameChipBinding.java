/*
 * Typed holder for a layout whose root is an RtExtendedValueChip, paired with a timeFrameChip
 * field of the same type. Only the constructor fills the two fields, with no lookup or check, and
 * getRoot returns the root chip.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.chip.RtExtendedValueChip;

public final class ViewStatisticsTimeFrameChipBinding implements ViewBinding {

    @NonNull
    public final RtExtendedValueChip rootView;

    @NonNull
    public final RtExtendedValueChip timeFrameChip;

    public ViewStatisticsTimeFrameChipBinding(@NonNull RtExtendedValueChip rootView, @NonNull RtExtendedValueChip chip) {
        this.rootView = rootView;
        this.timeFrameChip = chip;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
