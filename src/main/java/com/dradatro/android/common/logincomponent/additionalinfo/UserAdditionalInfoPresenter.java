/*
 * Drives the additional-info screen from the shared User singleton. On attach it shows any height
 * and weight the user has set and a stored avatar. After that it turns view events into User
 * updates and view calls. Height unit codes alternate between 1 and 2, with 1 passed to the view
 * as true. Weight codes alternate between 0 and 1, with 0 passed as true. Confirm saves through
 * the interactor and then exits.
 */
package com.dradatro.android.common.logincomponent.additionalinfo;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.UserProperty;

public class UserAdditionalInfoPresenter extends UserAdditionalInfoContract.Presenter {

    final User user;
    private final UserAdditionalInfoContract.Interactor interactor;

    public UserAdditionalInfoPresenter(final UserAdditionalInfoInteractor interactor) {
        this.interactor = interactor;
        this.user = User.getInstance();
        // Tracking fires once per presenter construction, before any view is attached.
        interactor.trackScreenView();
    }

    @Override
    public final void attachView(final BaseView view) {
        super.attachView((UserAdditionalInfoContract.View) view);
        if (!user.isDefaultHeight.get()) {
            getView().showHeight(user.height.get(), user.heightUnit.get().equals(1));
        }
        if (!user.isDefaultWeight.get()) {
            getView().showWeight(user.weight.get(), user.weightUnit.get() == 0);
        }
        UserProperty property = user.avatarUrl;

        // Checks the backing storage for the avatar key directly, so the avatar is shown only once
        // a value has been stored.
        if (property.owner.getStorage().contains(property.key)) {
            getView().setUserAvatar(user.avatarUrl.get());
        }
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void onHeightClicked() {
        getView().showHeightPicker(user.height.get(), user.heightUnit.get().equals(Integer.valueOf(1)));
    }

    @Override
    public final void onHeightChanged(float height) {
        getView().showHeight(height, user.heightUnit.get().equals(Integer.valueOf(1)));
        // The view gets the new height before it is stored. Clearing isDefaultHeight makes later
        // attaches show this height.
        user.height.set(height);
        user.isDefaultHeight.set(false);
    }

    @Override
    public final void onHeightUnitToggled() {
        // Example: unit 1 becomes 2 and the view flag becomes false. The stored height is not
        // converted.
        user.heightUnit.set(Integer.valueOf(user.heightUnit.get().equals(1) ? 2 : 1));
        getView().showHeight(user.height.get(), user.heightUnit.get().equals(1));
        getView().showHeightPicker(user.height.get(), user.heightUnit.get().equals(1));
    }

    @Override
    public final void onWeightClicked() {
        getView().showWeightPicker(user.weight.get(), user.weightUnit.get() == 0);
    }

    @Override
    public final void onWeightChanged(float weight) {
        getView().showWeight(weight, user.weightUnit.get() == 0);
        user.weight.set(weight);
        user.isDefaultWeight.set(false);
    }

    @Override
    public final void onWeightUnitToggled(float weight) {
        // Example: unit 0 becomes 1 and the flag becomes false. The stored weight is left
        // unchanged.
        user.weightUnit.set(Integer.valueOf(user.weightUnit.get() == 0 ? 1 : 0));
        view.showWeight(weight, user.weightUnit.get() == 0);
        view.showWeightPicker(weight, user.weightUnit.get() == 0);
    }

    @Override
    public final void onConfirm() {
        this.interactor.saveUser();
        getView().exit();
    }

    @Override
    public final void onChangeAvatarClicked() {
        getView().showChangeAvatarView();
    }

    @Override
    public final void onAvatarSelected(String imageURL) {
        // Only starts the upload. The avatar shown in the view is not updated here.
        this.interactor.uploadAvatar(imageURL);
    }
}
