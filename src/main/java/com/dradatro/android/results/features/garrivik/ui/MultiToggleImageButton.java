/*
 * Image button that steps through a list of drawables, one per state, wrapping to state 0 after
 * the last. The images come from an array named by a styled attribute, or from setImageIds.
 * setState reports the current state to the pre-change listener, then either applies the new state
 * at once or passes the old and new state to a MultiToggleImageButton$1 task.
 * StateAnimatorListener, given such a task, disables clicks while its animation runs and calls
 * applyState when it ends. applyState stores the state, shows its image and notifies the
 * state-change listener.
 */
package com.dradatro.android.results.features.garrivik.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.results.features.onboarding.suggestedplan.DispatchingClickListener;
import com.dradatro.android.results.features.garrivik.camera.CameraActivityViewCallbacks;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

@Instrumented
public class MultiToggleImageButton extends AppCompatImageButton {
    /**
     * Drawable ids indexed by state. While null, states change without any image update.
     */
    public int[] imageIds;
    /**
     * Reapplied after each image swap so the level set through setImageLevel carries over to the
     * new drawable.
     */
    public int imageLevel;
    public Matrix translationMatrix;
    public boolean clickEnabled;
    public static final int NO_STATE = 0;
    public OnStateChangeListener onPreChangeListener;
    public OnStateChangeListener onStateChangeListener;
    public ValueAnimator stateAnimator;
    /**
     * -1 marks that no state has been applied yet, so the first setState applies directly without
     * animating.
     */
    public int state = -1;

    public MultiToggleImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.clickEnabled = true;
        this.translationMatrix = new Matrix();
        this.setOnClickListener(new DispatchingClickListener(this, 3));
        this.setScaleType(ImageView.ScaleType.MATRIX);
        // The range starts as 0 to 0. Each update shifts the image vertically by the animated
        // value through the MATRIX scale type.
        this.stateAnimator = ValueAnimator.ofFloat(0.0f, 0.0f);
        this.stateAnimator.setDuration(200);
        this.stateAnimator.setInterpolator(BakedBezierInterpolator.INSTANCE);
        this.stateAnimator.addUpdateListener(animator -> {
            translationMatrix.reset();
            translationMatrix.setTranslate(0.0f, (Float) animator.getAnimatedValue());
            setImageMatrix(translationMatrix);
            invalidate();
        });
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.MultiToggleImageButton, 0, 0);
        // Index 0 of the styleable holds the id of an array of drawables, and 0 means the
        // attribute is absent.
        int resourceId = attributes.getResourceId(0, 0);
        if (resourceId > 0 && !isInEditMode()) {
            TypedArray imageArray = null;
            try {
                imageArray = getResources().obtainTypedArray(resourceId);
                this.imageIds = new int[imageArray.length()];
                for (int i = 0; i < imageArray.length(); i++) {
                    this.imageIds[i] = imageArray.getResourceId(i, 0);
                }
            } finally {
                // TypedArrays are pooled, so this one is recycled even when reading it fails.
                if (imageArray != null) {
                    imageArray.recycle();
                }
            }
            if (this.state >= 0 && this.state < this.imageIds.length) {
                this.setImageByState(this.state);
            }
        }
        attributes.recycle();
        // state is still -1 here, so state 0 is applied at once without animation.
        this.setState(0);
    }

    public static void advance(MultiToggleImageButton multiToggleImageButton) {
        if (multiToggleImageButton.clickEnabled) {
            // Wraps to 0 after the last image: with 3 images the states go 0, 1, 2, 0.
            int state = multiToggleImageButton.state + 1;
            if (state >= multiToggleImageButton.imageIds.length) {
                state = 0;
            }
            multiToggleImageButton.setState(state);
        }
    }

    public static void enableClicks(MultiToggleImageButton multiToggleImageButton, boolean enabled) {
        multiToggleImageButton.setClickEnabled(enabled);
    }

    private void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    private void setImageByState(int state) {
        if (this.imageIds != null) {
            this.setImageResource(this.imageIds[state]);
        }
        super.setImageLevel(this.imageLevel);
    }

    private void setState(int state) {
        if (this.onPreChangeListener != null) {
            // The listener gets the old state, before any change.
            GarriVikCameraActivity.handleToggleState(((CameraActivityViewCallbacks) this.onPreChangeListener).activity, this, this.state);
        }
        // Re-selecting the same state, or the first use, applies immediately.
        if (this.state == state || this.state == -1) {
            this.applyState(state, true);
        } else if (this.imageIds != null) {
            // Animate from the current state to the new one
            AsyncTaskInstrumentation.execute(new MultiToggleImageButton$1(this, state),
                    this.state, state);
        }
    }

    public final void applyState(int state, boolean notifyListener) {
        this.state = state;
        if (this.imageIds != null) {
            this.setImageByState(state);
        }
        super.setImageLevel(this.imageLevel);
        if (notifyListener && this.onStateChangeListener != null) {
            GarriVikCameraActivity.handleToggleState(((CameraActivityViewCallbacks) this.onStateChangeListener).activity, this, this.getState());
        }
    }

    public int getState() {
        return this.state;
    }

    public void setImageIds(int[] imageIds) {
        this.imageIds = imageIds;
        // Clamps the current state to the last index when the new list is shorter. An empty list
        // leaves the state as it is.
        if (this.state >= imageIds.length && imageIds.length > 0) {
            this.state = imageIds.length - 1;
            this.setImageByState(this.state);
        }
    }

    @Override
    public void setImageLevel(int imageLevel) {
        super.setImageLevel(imageLevel);
        // Stored so that applyState and setImageByState can reapply it after swapping images.
        this.imageLevel = imageLevel;
    }

    public void setOnPreChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onPreChangeListener = onStateChangeListener;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnStateChangeListener {
    }
}
