package com.dradatro.android.ui.components.progressbar;

/**
 * The view that an {@link RtProgressIndicator} draws for (an {@link RtProgressBar}); the indicator
 * asks it to redraw while it animates.
 */
public interface ProgressViewCallback {
}
