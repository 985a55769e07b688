/*
 * Implements the additional-info View as a proxy: every View method wraps its arguments in a small
 * ViewAction object and hands it to the inherited dispatch method rather than calling a view
 * directly. Each action's execute later casts the callback it receives to
 * UserAdditionalInfoContract.View and replays the same call with the captured values. All actions
 * report dispatch mode 0, and only the two actions carrying a shown height or weight are marked
 * sticky. getView returns the proxy itself.
 */
package com.dradatro.android.login.additionalinfo;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class UserAdditionalInfoContract$ViewViewProxy extends ViewProxy implements UserAdditionalInfoContract.View {

    static class DoOnBackPress implements ViewProxy.ViewAction {
        private DoOnBackPress() {
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).doOnBackPress();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Captures the value and the flag when it is built, so execute passes exactly what was sent at
     * that moment, whatever the user model holds later.
     */
    static class ShowHeight implements ViewProxy.ViewAction {
        private final boolean animated;
        private final float height;

        private ShowHeight(float height, boolean animated) {
            this.height = height;
            this.animated = animated;
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).showHeight(this.height, this.animated);
        }

        /**
         * ShowHeight and ShowWeight are the only sticky actions here; pickers, errors and the
         * argument-free commands all return false.
         */
        @Override
        public final boolean isSticky() {
            return true;
        }
    }

    /**
     * Holds the flag for one field; the presenter sends false to clear the error and true to raise
     * it.
     */
    static class ShowHeightError implements ViewProxy.ViewAction {
        private final boolean error;

        private ShowHeightError(boolean error) {
            this.error = error;
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).showHeightError(this.error);
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Same captured pair as ShowHeight, but not sticky, and replayed through showHeightPicker.
     */
    static class ShowHeightPicker implements ViewProxy.ViewAction {
        private final boolean animated;
        private final float height;

        private ShowHeightPicker(float height, boolean animated) {
            this.height = height;
            this.animated = animated;
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).showHeightPicker(this.height, this.animated);
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Argument-free command; a new instance is built on every call, so repeated calls dispatch
     * separate actions.
     */
    static class ShowPhotoPicker implements ViewProxy.ViewAction {
        private ShowPhotoPicker() {
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).showPhotoPicker();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Same shape as ShowHeight for the weight value, and likewise sticky.
     */
    static class ShowWeight implements ViewProxy.ViewAction {
        private final boolean animated;
        private final float weight;

        private ShowWeight(float weight, boolean animated) {
            this.weight = weight;
            this.animated = animated;
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).showWeight(this.weight, this.animated);
        }

        @Override
        public final boolean isSticky() {
            return true;
        }
    }

    static class ShowWeightError implements ViewProxy.ViewAction {
        private final boolean error;

        private ShowWeightError(boolean error) {
            this.error = error;
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).showWeightError(this.error);
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Captures the same pair as ShowWeight but is not sticky, like the height picker.
     */
    static class ShowWeightPicker implements ViewProxy.ViewAction {
        private final boolean animated;
        private final float weight;

        private ShowWeightPicker(float weight, boolean animated) {
            this.weight = weight;
            this.animated = animated;
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).showWeightPicker(this.weight, this.animated);
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * The presenter issues Exit after a successful submit, while DoOnBackPress comes from
     * onNextClicked outside the registration flow.
     */
    static class Exit implements ViewProxy.ViewAction {
        private Exit() {
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).exit();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * The URL string is stored as given and handed to setUserAvatar when the action executes.
     */
    static class SetUserAvatar implements ViewProxy.ViewAction {
        private final String avatarUrl;

        private SetUserAvatar(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        @Override
        public final int getDispatchMode() {
            return 0;
        }

        @Override
        public final void execute(Object callback) {
            ((UserAdditionalInfoContract.View) callback).setUserAvatar(avatarUrl);
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    /**
     * Each View method below builds a new action and dispatches it instead of acting on a view.
     */
    @Override
    public final void showPhotoPicker() {
        dispatch(new ShowPhotoPicker());
    }

    @Override
    public final void showHeight(float height, boolean animate) {
        dispatch(new ShowHeight(height, animate));
    }

    @Override
    public final void exit() {
        dispatch(new Exit());
    }

    @Override
    public final void showHeightPicker(float height, boolean animate) {
        dispatch(new ShowHeightPicker(height, animate));
    }

    /**
     * The float parameter is named height but is captured as the weight and replayed through
     * showWeight.
     */
    @Override
    public final void showWeight(float height, boolean animate) {
        dispatch(new ShowWeight(height, animate));
    }

    @Override
    public final void setUserAvatar(String avatarUrl) {
        dispatch(new SetUserAvatar(avatarUrl));
    }

    @Override
    public final void showWeightError(boolean error) {
        dispatch(new ShowWeightError(error));
    }

    @Override
    public final void doOnBackPress() {
        dispatch(new DoOnBackPress());
    }

    @Override
    public final void showHeightError(boolean error) {
        dispatch(new ShowHeightError(error));
    }

    @Override
    public final void showWeightPicker(float height, boolean animate) {
        dispatch(new ShowWeightPicker(height, animate));
    }

    /**
     * Returns this proxy, which itself implements UserAdditionalInfoContract.View, so anything
     * using the result as that view goes through dispatch.
     */
    @Override
    public Object getView() {
        return this;
    }
}
