/*
 * Defines the email login presenter base and the view interface. The presenter changes the screen
 * only through these View methods, and the methods that show messages take Android string resource
 * ids.
 */
package com.dradatro.android.login.email;

import android.support.annotation.StringRes;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface EmailLoginContract {
    abstract class Presenter extends BasePresenter<View> {

        /**
         * Hands View.class to BasePresenter. Subclasses such as EmailLoginPresenter inherit this
         * constructor.
         */
        public Presenter() {
            super(View.class);
        }
    }

    interface View extends BaseView {
        void showProgress();

        void hideProgress();

        void showEmailError();

        void focusPassword();

        void showMessage(@StringRes int messageRes);

        void showTitledMessage(@StringRes int titleRes, @StringRes int messageRes);

        void startTransition();

        void closeAndContinueLogin();

        void saveSmartLockCredential();

        void enterForgotPasswordMode();

        void leaveForgotPasswordMode();

        void hideKeyboard();
    }

}
