/*
 * Describes one paywall offer: subclasses must supply whether it is enabled, its trial days,
 * price, label, SKU and layout, while title, subtitle, badge and description default to empty
 * values and the four behaviour flags default to true.
 */
package com.dradatro.android.common.paywall;

public abstract class BasePaywallConfig {

    public enum Buttons {
        BUTTON_1, BUTTON_2, BUTTON_3
    }

    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * The default of -1 is not a valid resource id.
     */
    public int getBadgeResId() {
        return -1;
    }

    public CharSequence getDescription() {
        return null;
    }

    public abstract boolean isEnabled();

    public abstract int getTrialDays();

    public abstract String getPrice();

    public abstract String getLabel();

    public abstract String getSku();

    public abstract int getLayoutResId();

    public boolean isCloseable() {
        return true;
    }

    public boolean isDismissible() {
        return true;
    }

    public boolean isFooterVisible() {
        return true;
    }

    public boolean isAutoCancel() {
        return true;
    }
}
