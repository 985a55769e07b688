package com.dradatro.android.common.ui.layout;

import android.animation.ObjectAnimator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.dradatro.android.common.R;

/**
 * this layout draws a customizable shadow drawable over its content, which can be set in the
 * xml file
 */
public class DrawShadowFrameLayout extends FrameLayout {

    /**
     * Range 0 to 1, scaled to a paint alpha of 0 to 255 in draw.
     */
    public float shadowAlpha = 1f;
    public Drawable shadowDrawable;
    public NinePatchDrawable ninePatchShadow;
    public boolean shadowEnabled;
    /** A running animation of the shadow, cancelled when the shadow is shown or hidden at once. */
    public ObjectAnimator shadowAnimator;

    public int viewWidth;
    public int viewHeight;
    public int shadowTopOffset;

    // the alpha property of the shadowdrawable, which gets set using a ninepatchdrawable
    static {
        new Property<DrawShadowFrameLayout, Float>(Float.class, "shadowAlpha") {
            @Override
            public Float get(DrawShadowFrameLayout object) {
                return object.shadowAlpha;
            }

            @Override
            public void set(DrawShadowFrameLayout object, Float value) {
                object.shadowAlpha = value;
                ViewCompat.postInvalidateOnAnimation(object);
            }
        };
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DrawShadowFrameLayout, 0, 0);

            if (typedArray != null) {
                shadowDrawable = typedArray.getDrawable(0);

                if (shadowDrawable != null) {
                    // Lets invalidations from the drawable redraw this view.
                    shadowDrawable.setCallback(this);

                    if (shadowDrawable instanceof NinePatchDrawable) {
                        ninePatchShadow = (NinePatchDrawable) shadowDrawable;
                    }
                }

                // The shadow is on unless the attribute turns it off.
                shadowEnabled = typedArray.getBoolean(1, true);

                typedArray.recycle();
            }
        }

        // With no shadow to draw, the view skips its own drawing.
        setWillNotDraw(!shadowEnabled || shadowDrawable == null);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Children are drawn first so the shadow lies on top of them.
        super.draw(canvas);

        if (shadowDrawable != null && shadowEnabled) {

            // decrease the alpha value of the ninepatchdrawable
            if (ninePatchShadow != null) {
                // For example, shadowAlpha 0.5 gives alpha 127. Only a nine-patch shadow gets this
                // alpha.
                ninePatchShadow.getPaint().setAlpha((int) (shadowAlpha * 255));
            }

            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (shadowDrawable != null) {
            // The shadow covers from shadowTopOffset down to the bottom edge and is rebuilt on
            // every size change.
            shadowDrawable.setBounds(0, shadowTopOffset, w, h);
        }
    }

    /**
     * sets the {@param viewHeight} where the shadowdrawable will start to draw on the canvas, counting from the top
     * @param viewHeight
     */
    public void setShadowTopOffset(int viewHeight) {
        // Before the first onSizeChanged the stored size is 0, so the bounds stay empty until
        // layout.
        this.shadowTopOffset = viewHeight;
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, viewHeight, viewWidth, this.viewHeight);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }


}
