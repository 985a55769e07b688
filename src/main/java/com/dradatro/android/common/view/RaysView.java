/*
 * Lays out a single oversized ray image around an anchor point and spins it without end. The
 * anchor's vertical position comes from one of two attributes read in the constructor, onLayout
 * sizes the image as a square around it, and startAnimation rotates it about its centre. A start
 * requested before layout is held in animationPending and run from onLayout. Detaching cancels the
 * rotation, and reattaching restarts it.
 */
package com.dradatro.android.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.results.lite.R;

public class RaysView extends ViewGroup {
    public final ImageView rayView;
    public int topOffset;
    public int centerY;
    public boolean animationPending;
    private ObjectAnimator rotationAnimator;

    public RaysView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.animationPending = false;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.dradatro.android.common.R.styleable.RaysView, 0, 0);
        // Attribute index 1 sets an absolute centerY and takes precedence; otherwise index 0 gives
        // topOffset from the vertical middle, default -56 px.
        if (typedArray.hasValue(1)) {
            this.centerY = typedArray.getDimensionPixelOffset(1, 0);
        } else {
            this.topOffset = typedArray.getDimensionPixelOffset(0, -56);
        }
        typedArray.recycle();
        this.rayView = new ImageView(context);
        // A hardware layer lets the rotation be redrawn without repainting the image on every
        // frame.
        this.rayView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ImageBuilder builder = ImageBuilder.Companion.create(this.rayView.getContext());
        builder.setResourceId(R.drawable.img_purchase_rays);
        RtImageLoader.loadImage(builder).into(this.rayView);
        this.rayView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.rayView);
    }

    public final void startAnimation() {
        if (this.rayView != null && this.rayView.getHeight() != 0) {
            // The pivot sits at the image's centre, which onLayout places on the anchor, so the
            // image turns in place.
            this.rayView.setPivotX((float) (this.rayView.getWidth() / 2));
            this.rayView.setPivotY((float) (this.rayView.getHeight() / 2));
            if (this.rotationAnimator != null) {
                this.rotationAnimator.cancel();
            }
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.rayView, ROTATION, new float[]{360.0f});
            ofFloat.setDuration(20000);
            ofFloat.setInterpolator(new LinearInterpolator());
            // -1 repeats forever and mode 1 restarts each turn, giving one full turn every 20000
            // ms.
            ofFloat.setRepeatCount(-1);
            ofFloat.setRepeatMode(1);
            this.rotationAnimator = ofFloat;
            ofFloat.start();
            return;
        }
        // not laid out yet, start once onLayout has run
        this.animationPending = true;
    }

    public View getRayView() {
        return this.rayView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only an animator that exists and is stopped, such as one cancelled by a detach;
        // a view never started stays still.
        if (this.rotationAnimator != null && !this.rotationAnimator.isStarted()) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.rotationAnimator != null) {
            this.rotationAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        int centerX = viewWidth / 2;
        // A centerY of zero or less falls back to the middle plus topOffset.
        int height = this.centerY > 0 ? this.centerY : (viewHeight / 2) + this.topOffset;
        // the rays are sized so that they still cover the view's corner while rotating
        float dx = (float) (viewWidth - centerX);
        float dy = (float) (viewHeight - height);
        // Distance from the anchor to a bottom corner: with a 400x600 view and topOffset -56, the
        // anchor is (200, 244), dx 200, dy 356, radius 408, so the image spans -208..608 across
        // and -164..652 down.
        int radius = (int) Math.sqrt((double) ((dy * dy) + (dx * dx)));
        this.rayView.layout(centerX - radius, height - radius, centerX + radius, radius + height);
        if (this.animationPending) {
            this.animationPending = false;
            startAnimation();
        }
    }
}
