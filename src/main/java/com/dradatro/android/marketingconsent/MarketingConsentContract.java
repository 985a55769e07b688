package com.dradatro.android.marketingconsent;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface MarketingConsentContract {
    /**
     * Commands the presenter sends to the screen. MarketingConsentContract$ViewViewProxy
     * implements them by dispatching actions.
     */
    interface View extends BaseView {
        void startThirdPartyConsent();
        void exit();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {super(View.class);}
    }

    interface Interactor {
        /**
         * Gets the current marketing consent
         */
        Boolean isConsentGiven();

        /**
         * Sets the current marketing consent
         *
         * @param consent if consent given for specific marketing activities
         */
        void setConsentGiven(boolean consent);

        /**
         * Starts the update for the marketing consent.
         */
        void requestConsentUpdate();

        /**
         * Synchronizes the consent with the local setting
         */
        void syncConsent();

        /**
         * Accepts all marketing consent
         */
        void acceptConsent();

        /**
         * Declines all marketing consent
         */
        void declineConsent();
    }
}
