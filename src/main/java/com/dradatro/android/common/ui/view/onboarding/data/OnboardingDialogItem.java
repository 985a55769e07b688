/*
 * Describes an onboarding dialog: a message plus positive and negative button text resource ids.
 * The fluent Builder fills one instance, and build returns it.
 */
package com.dradatro.android.common.ui.view.onboarding.data;

import android.support.annotation.StringRes;

public class OnboardingDialogItem extends OnboardingItem {

    private int positiveTextResId;
    /**
     * Left at 0 unless set. OnboardingManager adds a negative button only when this is positive.
     */
    private int negativeTextResId;

    public int getPositiveTextResId() {
        return positiveTextResId;
    }

    public void setPositiveTextResId(@StringRes final int positiveTextResId) {
        this.positiveTextResId = positiveTextResId;
    }

    public int getNegativeTextResId() {
        return negativeTextResId;
    }

    public void setNegativeTextResId(@StringRes final int negativeTextResId) {
        this.negativeTextResId = negativeTextResId;
    }

    public static class Builder {

        /**
         * Created once per Builder. build returns this same object, so with calls made after build
         * still change the returned item.
         */
        private final OnboardingDialogItem item;

        public Builder() {
            item = new OnboardingDialogItem();
        }

        public Builder withItemId(final int itemId) {
            item.setItemId(itemId);
            return this;
        }

        public Builder withMessage(final @StringRes int resId) {
            item.setMessageResId(resId);
            return this;
        }

        public Builder withPositiveText(final @StringRes int resId) {
            item.setPositiveTextResId(resId);
            return this;
        }

        public Builder withNegativeText(final @StringRes int resId) {
            item.setNegativeTextResId(resId);
            return this;
        }

        public OnboardingDialogItem build() {
            return item;
        }

    }

}
