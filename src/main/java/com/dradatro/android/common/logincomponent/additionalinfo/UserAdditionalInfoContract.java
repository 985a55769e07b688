/*
 * Groups the additional-info screen's three roles: a View of display commands, an abstract
 * Presenter bound to that View, and an Interactor for saving, tracking and avatar upload.
 * Presenter events carry raw float values. The View methods take a value plus a boolean unit flag,
 * which the presenter derives from the user's stored unit code.
 */
package com.dradatro.android.common.logincomponent.additionalinfo;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface UserAdditionalInfoContract {
    interface View extends BaseView {
        void setUserAvatar(final String imageURL);

        void showChangeAvatarView();

        void showWeightPicker(final float value, boolean isMetric);

        void showHeightPicker(final float value, boolean isMetric);

        void showWeight(final float value, boolean isMetric);

        void showHeight(final float value, boolean isMetric);

        void exit();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Hands the View interface class to BasePresenter.
         */
        public Presenter() {
            super(View.class);
        }

        public abstract void onHeightClicked();

        public abstract void onHeightChanged(final float height);

        public abstract void onHeightUnitToggled();

        public abstract void onWeightClicked();

        public abstract void onWeightChanged(final float weight);

        /**
         * The implementation redisplays this argument under the new unit instead of reading the
         * stored weight.
         */
        public abstract void onWeightUnitToggled(float previousWeight);

        public abstract void onConfirm();

        public abstract void onChangeAvatarClicked();

        public abstract void onAvatarSelected(final String imageURL);
    }

    interface Interactor {
        /**
         * saves the entered user properties to user
         */
        void saveUser();

        void trackScreenView();

        void uploadAvatar(final String avatarUri);
    }
}
