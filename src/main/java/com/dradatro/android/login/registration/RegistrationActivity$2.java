/*
 * One-shot layout listener that, once the header view exists, sets the header spacer's height to
 * the header's measured height and then notifies the activity through onHeaderLaidOut.
 */
package com.dradatro.android.login.registration;

import android.view.ViewTreeObserver;

class RegistrationActivity$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final RegistrationActivity activity;

    RegistrationActivity$2(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (this.activity.binding.headerView != null) {
            // The listener removes itself first, so later layout passes do not resize the spacer
            // again; while headerView is null nothing is removed and the check repeats on the next
            // layout pass.
            this.activity.binding.headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.activity.binding.headerSpacer.getLayoutParams().height = this.activity.binding.headerView.getHeight();
            RegistrationActivity.onHeaderLaidOut(this.activity);
        }
    }
}
