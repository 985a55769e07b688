/*
 * Defines the pieces of the updated terms-of-service screen: an Interactor that supplies the
 * header headline and subline as ints and records acceptance, the commands a View must carry out,
 * and an abstract Presenter typed to that View.
 */
package com.dradatro.android.login.termsofservice.updatedtermsofservice;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface UpdatedTermsOfServiceContract {

    public interface Interactor {
        int getHeaderHeadline();

        int getHeaderSubline();

        void onTermsAccepted();
    }

    public interface View extends BaseView {
        void close();

        void finishApp();

        void showAcceptButton(boolean visible);

        void showCloseAction(boolean visible);

        void showCloseDialog();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // Hands the View interface class to BasePresenter along with the View type argument.
            super(View.class);
        }

        public abstract void acceptTerms();

        public abstract void handleCloseDialog();

        public abstract void handleFinishApp();

        public abstract void hideAcceptAndCloseActions();

        public abstract void showAcceptAndCloseActions();
    }
}
