/*
 * Click handler that asks the test activity's presenter to start single sign-on.
 */
package com.dradatro.android.login.sso.ui;

import android.view.View;

class TestSingleSignOnActivity$2 implements View.OnClickListener {
    final TestSingleSignOnActivity activity;

    TestSingleSignOnActivity$2(TestSingleSignOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.presenter.startSingleSignOn();
    }
}
