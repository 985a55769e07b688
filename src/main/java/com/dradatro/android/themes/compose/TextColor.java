/*
 * Holds six shared long constants plus a singleton instance, all set once during class
 * initialization. Each constant comes from ColorKt.d with the same trailing null and 16: three
 * pass 0 as the first three arguments, three pass 1, and they differ only in the fourth argument.
 */
package com.dradatro.android.themes.compose;

import androidx.compose.ui.graphics.ColorKt;

public final class TextColor {
    public static final TextColor instance = new TextColor();

    public static final long highEmphasisBlack;

    public static final long mediumEmphasisBlack;

    public static final long disabledBlack;
    public static final long white;

    public static final long mediumEmphasisWhite;

    public static final long disabledWhite;

    static {
        highEmphasisBlack = ColorKt.d(0.0f, 0.0f, 0.0f, 0.79f, null, 16);
        mediumEmphasisBlack = ColorKt.d(0.0f, 0.0f, 0.0f, 0.61f, null, 16);
        disabledBlack = ColorKt.d(0.0f, 0.0f, 0.0f, 0.39f, null, 16);
        white = ColorKt.d(1.0f, 1.0f, 1.0f, 1.0f, null, 16);
        mediumEmphasisWhite = ColorKt.d(1.0f, 1.0f, 1.0f, 0.7f, null, 16);
        disabledWhite = ColorKt.d(1.0f, 1.0f, 1.0f, 0.5f, null, 16);
    }
}
