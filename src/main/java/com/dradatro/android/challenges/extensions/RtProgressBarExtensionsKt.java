/*
 * Gives an RtProgressBar a two-stop gradient. Blue and green are resolved from the bar's own
 * context and placed at positions 0.0 and 1.0.
 */
package com.dradatro.android.challenges.extensions;

import androidx.core.content.ContextCompat;

import com.dradatro.android.challenges.R$color;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;

public final class RtProgressBarExtensionsKt {
    public static final void applyGradientColors(RtProgressBar rtProgressBar) {
        rtProgressBar.setGradient(new int[]{ContextCompat.getColor(rtProgressBar.getContext(), R$color.blue), ContextCompat.getColor(rtProgressBar.getContext(), R$color.green)}, new float[]{0.0f, 1.0f}, 1);
    }
}
