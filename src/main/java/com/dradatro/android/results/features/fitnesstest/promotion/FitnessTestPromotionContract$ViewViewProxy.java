/*
 * Implements the View interface by turning each call into a ViewAction object that is handed to
 * dispatch, so a presenter can call the screen through this proxy. Each action replays the
 * original call on a real View in execute and reports a subject number and a persistent flag to
 * ViewProxy.
 */
package com.dradatro.android.results.features.fitnesstest.promotion;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class FitnessTestPromotionContract$ViewViewProxy extends ViewProxy<FitnessTestPromotionContract.View> implements FitnessTestPromotionContract.View {
    @Override
    public FitnessTestPromotionContract.View getView() {
        // Returns the proxy itself, so callers get the dispatching methods below rather than a
        // concrete screen.
        return this;
    }

    @Override
    public void showFemaleBackgroundImage() {
        dispatch(new ShowFemaleBackgroundImage());
    }

    @Override
    public void showFitnessTestPromotion(String str) {
        dispatch(new ShowFitnessTestPromotion(str));
    }

    @Override
    public void showMaleBackgroundImage() {
        dispatch(new ShowMaleBackgroundImage());
    }

    public static class ShowMaleBackgroundImage implements ViewProxy.ViewAction<FitnessTestPromotionContract.View> {
        /**
         * The constructor is private, so only the enclosing proxy can create these actions.
         */
        private ShowMaleBackgroundImage() {
        }

        @Override
        public void execute(FitnessTestPromotionContract.View view) {
            view.showMaleBackgroundImage();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // Both background image actions report subject 1, while the promotion text reports 2,
            // so the male and female images share one subject.
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            // All three actions in this proxy return true here.
            return true;
        }
    }

    public static class ShowFitnessTestPromotion implements ViewProxy.ViewAction<FitnessTestPromotionContract.View> {
        public final String text_;

        private ShowFitnessTestPromotion(String str) {
            // The name is captured when the call is dispatched and passed on unchanged when
            // execute runs later.
            this.text_ = str;
        }

        @Override
        public void execute(FitnessTestPromotionContract.View view) {
            view.showFitnessTestPromotion(this.text_);
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 2;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }

    public static class ShowFemaleBackgroundImage implements ViewProxy.ViewAction<FitnessTestPromotionContract.View> {
        private ShowFemaleBackgroundImage() {
        }

        @Override
        public void execute(FitnessTestPromotionContract.View view) {
            view.showFemaleBackgroundImage();
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 1;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return true;
        }
    }
}
