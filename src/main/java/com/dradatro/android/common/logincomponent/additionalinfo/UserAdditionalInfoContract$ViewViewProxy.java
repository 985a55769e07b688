/*
 * Stands in for the additional-info view. Each View method wraps its arguments in a small
 * ViewAction and passes it to the inherited dispatch. The action later calls the same method on
 * whatever object it is executed against, cast to View. Every action reports id 0. ShowWeight and
 * ShowHeight return true from isPersistent; the picker, avatar, change-avatar and exit actions
 * return false.
 */
package com.dradatro.android.common.logincomponent.additionalinfo;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class UserAdditionalInfoContract$ViewViewProxy extends ViewProxy implements UserAdditionalInfoContract.View {

    /**
     * Returns the proxy itself, so a caller asking for the view gets this object.
     */
    @Override
    public Object getView() {
        return this;
    }

    @Override
    public final void setUserAvatar(final String imageURL) {
        dispatch(new SetUserAvatar(imageURL));
    }

    @Override
    public final void showChangeAvatarView() {
        dispatch(new ShowChangeAvatarView());
    }

    /**
     * The value and unit flag are captured now; the target view receives them only when the action
     * executes.
     */
    @Override
    public final void showWeightPicker(final float value, final boolean isMetric) {
        dispatch(new ShowWeightPicker(value, isMetric));
    }

    @Override
    public final void showHeightPicker(final float value, final boolean isMetric) {
        dispatch(new ShowHeightPicker(value, isMetric));
    }

    @Override
    public final void showWeight(final float value, final boolean isMetric) {
        dispatch(new ShowWeight(value, isMetric));
    }

    @Override
    public final void showHeight(final float value, final boolean isMetric) {
        dispatch(new ShowHeight(value, isMetric));
    }

    @Override
    public final void exit() {
        dispatch(new Exit());
    }

    /**
     * Captures the image address given to setUserAvatar and replays it on the view passed to
     * execute.
     */
    static class SetUserAvatar implements ViewAction {
        private final String imageURL;

        private SetUserAvatar(final String imageURL) {
            this.imageURL = imageURL;
        }

        /**
         * The cast throws ClassCastException if execute receives an object that does not implement
         * the contract's View.
         */
        @Override
        public final void execute(final Object view) {
            ((View) view).setUserAvatar(this.imageURL);
        }

        /**
         * Every action in this proxy returns the same id, 0, so the id alone does not tell them
         * apart.
         */
        @Override
        public final int getId() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * Carries no data; executing it calls showChangeAvatarView on the target.
     */
    static class ShowChangeAvatarView implements ViewAction {

        @Override
        public final void execute(final Object view) {
            ((View) view).showChangeAvatarView();
        }

        @Override
        public final int getId() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * Replays the weight value and metric flag captured by showWeight.
     */
    static class ShowWeight implements ViewAction {
        private final float value;
        private final boolean isMetric;

        private ShowWeight(final float value, final boolean isMetric) {
            this.value = value;
            this.isMetric = isMetric;
        }

        @Override
        public final void execute(final Object view) {
            ((View) view).showWeight(this.value, this.isMetric);
        }

        @Override
        public final int getId() {
            return 0;
        }

        /**
         * Returns true here and in ShowHeight. All other actions in this proxy return false.
         */
        @Override
        public final boolean isPersistent() {
            return true;
        }
    }

    /**
     * Has the same fields as ShowWeight but replays showWeightPicker, and it is not persistent.
     */
    static class ShowWeightPicker implements ViewAction {
        private final float value;
        private final boolean isMetric;

        private ShowWeightPicker(final float value, final boolean isMetric) {
            this.value = value;
            this.isMetric = isMetric;
        }

        @Override
        public final void execute(final Object view) {
            ((View) view).showWeightPicker(this.value, this.isMetric);
        }

        @Override
        public final int getId() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * Height counterpart of ShowWeightPicker, also not persistent.
     */
    static class ShowHeightPicker implements ViewAction {
        private final float value;
        private final boolean isMetric;

        private ShowHeightPicker(final float value, final boolean isMetric) {
            this.value = value;
            this.isMetric = isMetric;
        }

        @Override
        public final void execute(final Object view) {
            ((View) view).showHeightPicker(this.value, this.isMetric);
        }

        @Override
        public final int getId() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }

    /**
     * Height counterpart of ShowWeight. It is persistent, like ShowWeight.
     */
    static class ShowHeight implements ViewAction {
        private final float value;
        private final boolean isMetric;

        private ShowHeight(final float value, final boolean isMetric) {
            this.value = value;
            this.isMetric = isMetric;
        }

        @Override
        public final void execute(final Object view) {
            ((View) view).showHeight(this.value, this.isMetric);
        }

        @Override
        public final int getId() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return true;
        }
    }

    /**
     * Carries no data; executing it calls exit on the target.
     */
    static class Exit implements ViewAction {

        @Override
        public final void execute(final Object view) {
            ((View) view).exit();
        }

        @Override
        public final int getId() {
            return 0;
        }

        @Override
        public final boolean isPersistent() {
            return false;
        }
    }
}
