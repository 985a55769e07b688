/*
 * Groups the interactor, view and presenter types of the terms-of-service screen. The interactor
 * answers whether explicit consent or acceptance is needed and tracks the screen view, and the
 * presenter is tied to the View interface by passing its class to BasePresenter.
 */
package com.dradatro.android.login.termsofservice;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface TermsOfServiceContract {
    public interface Interactor {
        boolean isExplicitConsentRequired();
        boolean isAcceptRequired();

        boolean isUpdatedToSMode();
        void trackScreenView();
    }

    public interface View extends BaseView {
        void hideInlineControls();

        void showAcceptButton(boolean show);

        void showInlineConsentControls();

        void showToolbar(boolean show);

        void exit(boolean acceptedTos);
    }

    public static abstract class Presenter extends BasePresenter<TermsOfServiceContract.View> {
        public Presenter() {
            super(TermsOfServiceContract.View.class);
        }
    }
}
