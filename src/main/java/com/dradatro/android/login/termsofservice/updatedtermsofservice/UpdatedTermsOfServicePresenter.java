/*
 * Drives the updated terms screen: accepting marks the interactor's user as having accepted the
 * terms, launches a background user update in GlobalScope, and closes the view. The other methods
 * show or hide the accept and close controls as a pair, or forward straight to the view's
 * close-dialog and finish commands.
 */
package com.dradatro.android.login.termsofservice.updatedtermsofservice;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import io.reactivex.plugins.RxJavaPlugins;

import kotlinx.coroutines.GlobalScope;

public final class UpdatedTermsOfServicePresenter extends UpdatedTermsOfServiceContract.Presenter {
    public UpdatedTermsOfServiceInteractor interactor;

    public UpdatedTermsOfServicePresenter(UpdatedTermsOfServiceInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void acceptTerms() {
        UpdatedTermsOfServiceInteractor interactor = this.interactor;
        // The accepted flag is set on the user before the background task is launched.
        interactor.user.termsAccepted.set(Boolean.TRUE);
        // Update the user in the background; failures are only logged
        try {
            RxJavaPlugins.H0(GlobalScope.INSTANCE, null, null, new UpdatedTermsOfServiceInteractor$onTermsAccepted$1(interactor, null), 3, null);
        } catch (Exception e) {
            MediaRouterThemeHelper.I("UpdatedTermsOfServiceInteractor", "Updated user with accepted AGB");
        }
        // Runs whether or not the launch threw, because the catch block does not return.
        view().close();
    }

    @Override
    public void handleFinishApp() {
        view.finishApp();
    }

    @Override
    public void hideAcceptAndCloseActions() {
        // The accept button and close action always change together; showAcceptAndCloseActions is
        // the mirror with true.
        view().showAcceptButton(false);
        view().showCloseAction(false);
    }

    @Override
    public void showAcceptAndCloseActions() {
        view().showAcceptButton(true);
        view().showCloseAction(true);
    }

    @Override
    public void handleCloseDialog() {
        view().showCloseDialog();
    }
}
