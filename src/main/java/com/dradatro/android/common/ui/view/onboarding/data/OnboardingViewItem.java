/*
 * Describes an onboarding hint shown over a target view: icon, title and message ids, dismissible
 * and skippable flags, a mode value and the view itself. The Builder fills one instance with both
 * flags off by default. OnboardingManager sets the view just before passing items to
 * OnboardingView.
 */
package com.dradatro.android.common.ui.view.onboarding.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import java.io.Serializable;

public class OnboardingViewItem extends OnboardingItem implements Serializable {

    private int iconResId;
    private boolean dismissible;
    private boolean skippable;
    /**
     * The Builder sets 0 through withDefaultMode and 1 through withAltMode, and a new item starts
     * at 0 as the int default.
     */
    private int mode; // 0 or 1
    /**
     * Transient, so Java serialization leaves it out. A deserialized item has a null view until
     * setView is called again.
     */
    private transient View view;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(final int iconResId) {
        this.iconResId = iconResId;
    }

    public void setView(final View view) {
        this.view = view;
    }

    public void setDismissible(boolean dismissible) { this.dismissible = dismissible; }

    public View getView() {
        return view;
    }

    public boolean isDismissible() {
        return dismissible;
    }


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public static class Builder {

        private final OnboardingViewItem item;

        public Builder() {
            item = new OnboardingViewItem();
            // Sets the flags explicitly, though they match the boolean defaults.
            item.setDismissible(false);
            item.setSkippable(false);
        }

        public Builder withItemId(final int itemId) {
            item.setItemId(itemId);
            return this;
        }

        public Builder withIconResId(final @DrawableRes int resId) {
            item.setIconResId(resId);
            return this;
        }

        public Builder withTitleResId(final @StringRes int resId) {
            item.setTitleResId(resId);
            return this;
        }

        public Builder withMessageResId(final @StringRes int resId) {
            item.setMessageResId(resId);
            return this;
        }

        public Builder withDismissible(boolean isDismissible) {
            item.setDismissible(isDismissible);
            return this;
        }

        /**
         * If both mode methods are called, the last call wins.
         */
        public Builder withDefaultMode() {
            item.setMode(0);
            return this;
        }

        public Builder withSkippable(boolean skippable) {
            item.setSkippable(skippable);
            return this;
        }

        public Builder withAltMode() {
            item.setMode(1);
            return this;
        }

        /**
         * Returns the Builder's single instance, not a copy, so reusing the Builder changes items
         * already built.
         */
        public OnboardingViewItem build() {
            return item;
        }

    }

}
