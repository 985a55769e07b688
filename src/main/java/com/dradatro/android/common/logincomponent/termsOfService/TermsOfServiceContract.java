package com.dradatro.android.common.logincomponent.termsOfService;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

/**
 * Pairs the terms-of-service view with an abstract presenter bound to that view type. The view can
 * exit, reporting whether the terms were accepted, and can switch whether acceptance is required.
 */
public interface TermsOfServiceContract {

    public interface View extends BaseView {
        void exit(boolean acceptedTos);

        void setAcceptRequired(boolean acceptRequired);
    }

    abstract class Presenter extends BasePresenter<TermsOfServiceContract.View> {
        public Presenter() {
            super(TermsOfServiceContract.View.class);
        }
    }

}
