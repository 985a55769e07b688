/*
 * Wraps a CircularProgressDrawable in a View and forwards the view's lifecycle to it. The
 * constructor reads a color and a diameter from styled attributes and builds the drawable with the
 * screen density. It then registers the view as the drawable's callback. Size changes set the
 * drawable's bounds to the whole view, and draw paints it over the view's own content. Visibility
 * changes call start or stop, and setMode and setProgress pass values straight to the drawable.
 */
package com.dradatro.android.ui.components.progressbar.circular;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.ui.components.R;

/**
 * A view that displays a circular progress.
 */
public class CircularProgressView extends View {

    public final CircularProgressDrawable drawable;

    public CircularProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Values are read by attribute index, with a default color and a default diameter of 10
        // pixels. Every read must come before recycle(), because a recycled TypedArray may not be
        // used again.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircularProgressView, 0, 0);
        int color = typedArray.getColor(1, -16711936);
        int diameter = typedArray.getDimensionPixelSize(3, 10);
        typedArray.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        this.drawable = new CircularProgressDrawable(context, color, diameter, density);
        // With this view as callback, the drawable's invalidation requests reach the view.
        // verifyDrawable below must accept the drawable, or the view ignores those requests.
        this.drawable.setCallback(this);
    }

    @Override
    public final void draw(Canvas canvas) {
        // super.draw runs first, so the drawable is painted on top of the background and content.
        super.draw(canvas);
        this.drawable.draw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The drawable's bounds stay empty until the first size change, so nothing is visible
        // before layout.
        this.drawable.setBounds(0, 0, w, h);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            this.drawable.start();
        } else if (this.drawable != null) {
            this.drawable.stop();
        }
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        return (who == this.drawable) || super.verifyDrawable(who);
    }

    /**
     * Sets the progress mode: mode 0 stops the progress, mode 1 restarts it.
     */
    public void setMode(int mode) {
        // The mode is stored on the drawable for every value. 0 stops it, and 1 restarts it with
        // stop followed by start. Any other value, for example 2, is only stored and starts or
        // stops nothing.
        CircularProgressDrawable circularProgressDrawable = this.drawable;
        circularProgressDrawable.mode = mode;
        if (mode != 0) {
            if (mode == 1) {
                circularProgressDrawable.stop();
                circularProgressDrawable.start();
            }
            return;
        }
        circularProgressDrawable.stop();
    }

    /**
     * Sets the progress shown by the drawable.
     */
    public void setProgress(float progress) {
        // No clamping is done here; the value goes to the drawable unchanged.
        this.drawable.setProgress(progress);
    }
}
