/*
 * Binds a layout that is a single RtChip with no children to look up, exposing that chip through
 * both rootView and timeFrameComparisonChip.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.chip.RtChip;

public final class ViewStatisticsComparisonTimeFrameChipBinding implements ViewBinding {

    @NonNull
    public final RtChip rootView;

    @NonNull
    public final RtChip timeFrameComparisonChip;

    public ViewStatisticsComparisonTimeFrameChipBinding(@NonNull RtChip rootView, @NonNull RtChip chip) {
        this.rootView = rootView;
        this.timeFrameComparisonChip = chip;
    }

    /**
     * The layout's root is the chip itself, so it serves as root and chip.
     */
    @NonNull
    public static ViewStatisticsComparisonTimeFrameChipBinding bind(@NonNull View rootView) {
        // The cast is the only check: a view that is not an RtChip throws ClassCastException
        // before any binding is built.
        RtChip chip = (RtChip) rootView;
        return new ViewStatisticsComparisonTimeFrameChipBinding(chip, chip);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
