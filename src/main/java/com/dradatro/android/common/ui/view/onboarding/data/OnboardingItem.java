/*
 * Base data for any onboarding entry: an id that keys it in OnboardingManager's map and in the
 * seen preferences, plus title and message string resource ids. Subclasses add the fields for
 * their kind.
 */
package com.dradatro.android.common.ui.view.onboarding.data;

import android.support.annotation.StringRes;

public abstract class OnboardingItem {

    private int itemId;

    private int titleResId;
    private int messageResId;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(final int itemId) {
        this.itemId = itemId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getMessageResId() {
        return messageResId;
    }

    public void setTitleResId(@StringRes final int titleResId) {
        this.titleResId = titleResId;
    }

    public void setMessageResId(@StringRes final int messageResId) {
        this.messageResId = messageResId;
    }

}
