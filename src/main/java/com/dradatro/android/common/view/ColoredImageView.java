/*
 * Image view that paints its drawable in one solid colour. Every drawable passing through
 * setImageDrawable gets an SRC_IN filter with fillColor, which keeps the image's alpha shape. The
 * filter is cleared instead when filling is off, the drawable is null, or the layout editor is
 * rendering.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.dradatro.android.common.R;

public class ColoredImageView extends ImageView {
    public int fillColor = Color.BLACK;
    public boolean doColorFill = true;

    public ColoredImageView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        TypedArray typedArray = context.obtainStyledAttributes(attrSet, R.styleable.ColoredImageView, 0, 0);
        // Attribute index 0 of the styleable, falling back to the black set in the field
        // initializer.
        this.fillColor = typedArray.getColor(0, this.fillColor);
        typedArray.recycle();
        // Field initializers and the attribute colour take effect only after super returns, so the
        // drawable is set again here to apply the filter to an image given at construction.
        if (getDrawable() != null) {
            setImageDrawable(getDrawable());
        }
    }

    public void setDoColorFill(boolean fill) {
        this.doColorFill = fill;
        if (getDrawable() != null) {
            setImageDrawable(getDrawable());
        }
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        // With filling off, the colour is only stored and takes effect once filling is turned on.
        if (this.doColorFill && getDrawable() != null) {
            setImageDrawable(getDrawable());
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (!this.doColorFill || drawable == null || isInEditMode()) {
            clearColorFilter();
        } else {
            setColorFilter(this.fillColor, PorterDuff.Mode.SRC_IN);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Going through setImageDrawable gives resource images the same filter as drawables.
        setImageDrawable(ResourcesCompat.getDrawable(getResources(), resId, getContext().getTheme()));
    }
}
