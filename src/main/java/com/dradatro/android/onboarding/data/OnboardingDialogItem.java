/*
 * Extends OnboardingItem with two mutable int fields for a title and a message resource.
 */
package com.dradatro.android.onboarding.data;

public class OnboardingDialogItem extends OnboardingItem {
    public int messageResId;
    public int titleResId;
}
