/*
 * Groups the three roles of the additional-info screen: View commands a presenter issues,
 * Presenter callbacks the screen calls on user input, and an Interactor for tracking and syncing
 * the user.
 */
package com.dradatro.android.login.additionalinfo;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface UserAdditionalInfoContract {

    interface View extends BaseView {

        void exit();

        void showHeight(float height, boolean animate);

        void showHeightError(boolean error);

        void showHeightPicker(float height, boolean animate);

        void showPhotoPicker();

        void showWeight(float weight, boolean animate);

        void showWeightError(boolean error);

        void showWeightPicker(float weight, boolean animate);
        void setUserAvatar(String avatarUrl);

        void doOnBackPress();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Fixes the base presenter's view type to View.class, so subclasses only supply their own
         * dependencies.
         */
        public Presenter() {
            super(View.class);
        }
        public abstract void onAvatarClicked();

        public abstract void onHeightChanged(float height);
        public abstract void onWeightChanged(float value);
        /**
         * Despite the parameter name, the implementation flips the weight unit and reshows the
         * given value.
         */
        public abstract void onUnitChanged(float weight);
        public abstract void onSexToggled();

        public abstract void onSubmit();
        public abstract void onNextClicked();

        public abstract void onWeightClicked();
        public abstract void onHeightClicked();
    }

    interface Interactor {
        void trackScreenView();
        void syncUser();
    }
}
