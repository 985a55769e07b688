package com.dradatro.android.onboarding.data;

import android.view.View;

import java.io.Serializable;

/**
 * Class which represents a single item which will appear during the Tour.
 */
public class OnboardingViewItem extends OnboardingItem implements Serializable {

    public boolean visible;
    public int shapeType;

    public int index;
    public transient View targetView;

    public boolean dismissOnTouch;
    public boolean skippable;

    /**
     * Set the view where the onboarding shape should be displayed.
     * <p>
     * Usually this is to highlight a button or an view which is described.
     *
     * @param targetView the View
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * A new builder's item is neither dismissed on touch nor skippable. Callers read the finished
     * item from the public item field.
     */
    public static class Builder {
        public final OnboardingViewItem item = new OnboardingViewItem();

        public Builder() {
            item.dismissOnTouch = false;
            item.skippable = false;
        }

        /**
         * The shape type is stored as a plain int; 0 and 1 are the only values these setters
         * write.
         */
        public Builder useShapeTypeOne() {
            item.shapeType = 1;
            return this;
        }

        public Builder useShapeTypeZero() {
            item.shapeType = 0;
            return this;
        }
    }
}
