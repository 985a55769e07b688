/*
 * Scroll callback that moves the activity's header view so that it follows its spacer: on each
 * scroll event the header's Y is set to the spacer's Y minus the vertical scroll offset.
 */
package com.dradatro.android.login.registration;

import com.dradatro.android.ui.scrollview.ObservableScrollView;

final class RegistrationActivity$$Lambda$0 implements ObservableScrollView.Callbacks {
    private final RegistrationActivity activity;

    RegistrationActivity$$Lambda$0(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Keeps the header view aligned with its spacer while the content scrolls
        float headerY = this.activity.binding.headerSpacer.getY() - scrollY;
        // Example: a spacer at y=120 with scrollY=50 puts the header at 70, and horizontal
        // scrolling is ignored.
        this.activity.binding.headerView.setY(headerY);
    }
}
