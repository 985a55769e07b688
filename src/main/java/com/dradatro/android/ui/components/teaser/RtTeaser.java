/*
 * A text view styled as a small teaser label with a colored background, its own text color and
 * fixed padding. The colors come from the rttBackgroundColor and rttTextColor attributes, resolved
 * through the rtTeaserStyle theme attribute by default. They fall back to the app's primary color
 * and to white.
 */
package com.dradatro.android.ui.components.teaser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.ui.components.R;

public class RtTeaser extends AppCompatTextView {

    private int backgroundColor;

    private int textColor;

    public RtTeaser(Context context) {
        this(context, null);
    }

    public RtTeaser(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.rtTeaserStyle);
    }

    public RtTeaser(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.RtTeaser, defStyleAttr, 0);
        backgroundColor = attributes.getColor(R.styleable.RtTeaser_rttBackgroundColor, ContextCompat.getColor(getContext(), R.color.primary));
        textColor = attributes.getColor(R.styleable.RtTeaser_rttTextColor, Color.WHITE);
        // The typed array is recycled before use of the read values, which are already copied into
        // fields.
        attributes.recycle();

        // Padding is one base unit of 2 dp at top and bottom and three units at the sides; if base
        // comes out as 4 px, the sides get 12 px and the top and bottom 4 px.
        int base = ThemeUtil.convertDpToPixel(getContext(), 2);
        setPadding(3 * base, base, 3 * base, base);
        setTextColor(textColor);
        setBackgroundColor(backgroundColor);
    }
}
