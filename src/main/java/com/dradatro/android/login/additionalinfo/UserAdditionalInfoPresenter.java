/*
 * Drives the height, weight and avatar screen from the shared User model. On attach it shows only
 * values the user has already set; each input or toggle writes the model and reshows the value,
 * and onSubmit either raises per-field errors or finishes with a background sync. The second
 * boolean given to showHeight and its picker is whether heightUnit equals 1; for weight it is
 * whether weightUnit equals 0.
 */
package com.dradatro.android.login.additionalinfo;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.UserProperty;

public class UserAdditionalInfoPresenter extends UserAdditionalInfoContract.Presenter {
    private final UserAdditionalInfoContract.Interactor interactor;
    private final boolean isRegistrationFlow;
    final User user;

    public UserAdditionalInfoPresenter(UserAdditionalInfoContract.Interactor interactor,
                                       boolean isRegistrationFlow) {
        this.interactor = interactor;
        this.isRegistrationFlow = isRegistrationFlow;
        // The User instance is read once here; all later reads and writes go through this
        // reference.
        this.user = User.get();
        this.interactor.trackScreenView();
    }

    @Override
    public final void onNextClicked() {
        if (isRegistrationFlow) {
            onSubmit();
        } else {
            viewProxy.doOnBackPress();
        }
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        syncView((UserAdditionalInfoContract.View) baseView);
    }

    public final void syncView(UserAdditionalInfoContract.View view) {
        // The base attach runs first, so the view is attached before any getView() call pushes
        // values to it.
        super.onViewAttached(view);
        if (!user.isDefaultHeight.get()) {
            getView().showHeight(user.height.get(),
                    user.heightUnit.get().equals(Integer.valueOf(1)));
        }
        if (!user.isDefaultWeight.get()) {
            getView().showWeight(user.weight.get(), user.weightUnit.get().intValue() == 0);
        }

        UserProperty property = user.avatarUrl;
        // The avatar is pushed only when its key exists in the owner's storage, so a never-set URL
        // is not sent to the view.
        if (property.owner.getStorage().contains(property.key)) {
            getView().setUserAvatar(user.avatarUrl.get());
        }
    }

    @Override
    public final void onAvatarClicked() {
        getView().showPhotoPicker();
    }

    @Override
    public final void onHeightChanged(float height) {
        getView().showHeight(height, user.heightUnit.get().equals(Integer.valueOf(1)));
        user.height.set(Float.valueOf(height));
        // Clearing the default flag makes later attaches show this height and lets onSubmit accept
        // it.
        user.isDefaultHeight.set(Boolean.FALSE);
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void onHeightClicked() {
        getView().showHeightPicker(user.height.get(),
                user.heightUnit.get().equals(Integer.valueOf(1)));
    }

    @Override
    public final void onWeightChanged(float weight) {
        getView().showWeight(weight, user.weightUnit.get().intValue() == 0);
        user.weight.set(Float.valueOf(weight));
        user.isDefaultWeight.set(Boolean.FALSE);
    }

    @Override
    public final void onWeightClicked() {
        getView().showWeightPicker(user.weight.get(), user.weightUnit.get().intValue() == 0);
    }

    @Override
    public final void onSexToggled() {
        int i;
        // Swaps heightUnit between 2 and 1, and any value other than 1 becomes 1; the value and
        // the picker are then reshown with the new flag.
        if (user.heightUnit.get().equals(1)) {
            i = 2;
        } else {
            i = 1;
        }
        user.heightUnit.set(Integer.valueOf(i));
        getView().showHeight(user.height.get(),
                user.heightUnit.get().equals(Integer.valueOf(1)));
        getView().showHeightPicker(user.height.get(),
                user.heightUnit.get().equals(Integer.valueOf(1)));
    }

    @Override
    public final void onSubmit() {
        // Only the registration flow requires both values. Example: height set but weight still
        // default gives showHeightError(false) and showWeightError(true), then returns without
        // syncing or exiting.
        if (isRegistrationFlow && (user.isDefaultHeight.get() || user.isDefaultWeight.get())) {
            viewProxy.showHeightError(user.isDefaultHeight.get());
            viewProxy.showWeightError(user.isDefaultWeight.get());
            return;
        }
        viewProxy.showHeightError(false);
        viewProxy.showWeightError(false);
        interactor.syncUser();
        getView().exit();
    }

    @Override
    public final void onUnitChanged(float weight) {
        // Flips weightUnit, so 0 becomes 1 and anything else becomes 0; the weight shown
        // afterwards is the one passed in, not the model's.
        int i = (user.weightUnit.get().intValue() == 0) ? 1 : 0;
        user.weightUnit.set(Integer.valueOf(i));
        viewProxy.showWeight(weight, user.weightUnit.get().intValue() == 0);
        viewProxy.showWeightPicker(weight, user.weightUnit.get().intValue() == 0);
    }
}
