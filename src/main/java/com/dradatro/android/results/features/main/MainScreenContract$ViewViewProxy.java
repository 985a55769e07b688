/*
 * Proxy View for the main screen: each View method wraps its arguments in a ViewAction and passes
 * it to ViewProxy.dispatch, and the action's execute replays the same call on the view it
 * receives. All nine actions report subject 0 and are not persistent, unlike the workouts actions
 * of the history proxy. getView returns the proxy itself, keeping callers on this dispatch path.
 */
package com.dradatro.android.results.features.main;

import android.content.Intent;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.results.features.navigation.ResultsNavigationItem;

/**
 * Extends ViewProxy typed on MainScreenContract.View while also implementing that View, so it can
 * be handed anywhere a View is expected.
 */
public class MainScreenContract$ViewViewProxy extends ViewProxy<MainScreenContract.View> implements MainScreenContract.View {

    /**
     * Carries the target tab for navigateToTab; the item is kept by reference.
     */
    public static class NavigateToTab implements ViewProxy.ViewAction {
        public final ResultsNavigationItem item;

        public NavigateToTab(ResultsNavigationItem resultsNavigationItem) {
            this.item = resultsNavigationItem;
        }

        @Override
        public void execute(Object obj) {
            // The cast throws ClassCastException if execute is given anything other than a
            // MainScreenContract.View.
            MainScreenContract.View view = (MainScreenContract.View) obj;
            view.navigateToTab(this.item);
        }

        /**
         * Subject 0 and non-persistence are the values every action in this class reports.
         */
        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Argument-free action; execute only forwards redeemPromoCode to the view.
     */
    public static class RedeemPromoCode implements ViewProxy.ViewAction {
        @Override
        public void execute(Object obj) {
            MainScreenContract.View view = (MainScreenContract.View) obj;
            view.redeemPromoCode();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Same shape as NavigateToTab, but execute forwards to reloadTab instead.
     */
    public static class ReloadTab implements ViewProxy.ViewAction {
        public final ResultsNavigationItem item;

        public ReloadTab(ResultsNavigationItem resultsNavigationItem) {
            this.item = resultsNavigationItem;
        }

        @Override
        public void execute(Object obj) {
            MainScreenContract.View view = (MainScreenContract.View) obj;
            view.reloadTab(this.item);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * ShowPromoCodeDialog, ShowPromoCodeLogin and ShowPromotionDiscount differ only in which View
     * method execute calls.
     */
    public static class ShowPromoCodeDialog implements ViewProxy.ViewAction {
        @Override
        public void execute(Object obj) {
            MainScreenContract.View view = (MainScreenContract.View) obj;
            view.showPromoCodeDialog();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowPromoCodeLogin implements ViewProxy.ViewAction {
        @Override
        public void execute(Object obj) {
            MainScreenContract.View view = (MainScreenContract.View) obj;
            view.showPromoCodeLogin();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowPromotionDiscount implements ViewProxy.ViewAction {
        @Override
        public void execute(Object obj) {
            MainScreenContract.View view = (MainScreenContract.View) obj;
            view.showPromotionDiscount();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowRestoreWorkout implements ViewProxy.ViewAction {
        /**
         * Kept by reference; an Intent changed after showRestoreWorkout but before execute reaches
         * the view in its changed form.
         */
        public final Intent intent;
        public final long workoutId;

        /**
         * Argument order matches View.showRestoreWorkout: intent first, then workout id.
         */
        public ShowRestoreWorkout(Intent intent, long workoutId) {
            this.intent = intent;
            this.workoutId = workoutId;
        }

        @Override
        public void execute(Object obj) {
            MainScreenContract.View view = (MainScreenContract.View) obj;
            view.showRestoreWorkout(this.intent, this.workoutId);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowTab implements ViewProxy.ViewAction {
        /**
         * Declared before item, but the constructor and execute both take item first, then
         * animated.
         */
        public final boolean animated;
        public final ResultsNavigationItem item;

        public ShowTab(ResultsNavigationItem resultsNavigationItem, boolean animated) {
            this.item = resultsNavigationItem;
            this.animated = animated;
        }

        @Override
        public void execute(Object obj) {
            MainScreenContract.View view = (MainScreenContract.View) obj;
            view.showTab(this.item, this.animated);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Argument-free action forwarding updateVoiceFeedback.
     */
    public static class UpdateVoiceFeedback implements ViewProxy.ViewAction {
        @Override
        public void execute(Object obj) {
            MainScreenContract.View view = (MainScreenContract.View) obj;
            view.updateVoiceFeedback();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Returns this, so a caller holding the result still goes through dispatch.
     */
    @Override
    public MainScreenContract.View getView() {
        return this;
    }

    @Override
    public void navigateToTab(ResultsNavigationItem item) {
        // A new action object is created per call; a null item is stored and forwarded without
        // checks.
        dispatch(new NavigateToTab(item));
    }

    @Override
    public void redeemPromoCode() {
        dispatch(new RedeemPromoCode());
    }

    @Override
    public void reloadTab(ResultsNavigationItem item) {
        dispatch(new ReloadTab(item));
    }

    @Override
    public void showPromoCodeDialog() {
        dispatch(new ShowPromoCodeDialog());
    }

    @Override
    public void showPromoCodeLogin() {
        dispatch(new ShowPromoCodeLogin());
    }

    @Override
    public void showPromotionDiscount() {
        dispatch(new ShowPromotionDiscount());
    }

    @Override
    public void showRestoreWorkout(Intent intent, long workoutId) {
        // Both arguments are captured at call time and handed to execute unchanged.
        dispatch(new ShowRestoreWorkout(intent, workoutId));
    }

    @Override
    public void showTab(ResultsNavigationItem item, boolean animated) {
        // The animated flag is a primitive copy, so its value is fixed when showTab is called.
        dispatch(new ShowTab(item, animated));
    }

    @Override
    public void updateVoiceFeedback() {
        // Like the other argument-free calls, this dispatches a fresh action each time.
        dispatch(new UpdateVoiceFeedback());
    }
}
