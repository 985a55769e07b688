/*
 * Turns each tracking request of the password login flow into LoginFlowEvent objects and passes
 * them to LoginCoreViewModel.perform. The two screen methods send a ScreenTracking event named by
 * a fixed string, followed by a UsageInteractionTracking event. Every other method sends one
 * UsageInteractionTracking event wrapping its own interaction data object. The class holds no
 * state besides the view model, so the methods can be called in any order.
 */
package com.dradatro.android.login.dradatro.login;

import com.dradatro.android.login.contract.LoginCoreViewModel;
import com.dradatro.android.login.contract.LoginFlowEvent;
import com.dradatro.android.login.dradatro.login.tracking.EmailScreenInteractionData;
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordAttemptUsageInteractionData;
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordEmailEmptyInteractionData;
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordEmailInvalidInteractionData;
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordScreenInteractionData;
import com.dradatro.android.login.dradatro.login.tracking.ForgotPasswordSuccessActivityInteractionData;
import com.dradatro.android.login.dradatro.login.tracking.LoginEmailEmptyInteractionData;
import com.dradatro.android.login.dradatro.login.tracking.LoginEmailInvalidInteractionData;
import com.dradatro.android.login.dradatro.login.tracking.LoginPasswordEmptyInteractionData;
import com.dradatro.android.login.dradatro.login.tracking.LoginWrongCredentialsInteractionData;

public final class PasswordLoginTrackingInteractor implements PasswordLoginContract.TrackingInteractor {
    /**
     * The only target for every event; this class just forwards to it.
     */
    public final LoginCoreViewModel viewModel;

    public PasswordLoginTrackingInteractor(LoginCoreViewModel loginCoreViewModel) {
        this.viewModel = loginCoreViewModel;
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void reportForgotPasswordScreen() {
        // The screen event goes out before the interaction event, the same order that
        // trackEmailLoginScreenView uses.
        this.viewModel.perform(new LoginFlowEvent.ScreenTracking("forgot_password"));
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new ForgotPasswordScreenInteractionData()));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void trackEmailLoginScreenView() {
        // "login_dradatro" and "forgot_password" are sent as given; changing either string
        // changes the reported screen name.
        this.viewModel.perform(new LoginFlowEvent.ScreenTracking("login_dradatro"));
        // The email screen's interaction data is built without arguments, as is the forgot
        // password screen's.
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new EmailScreenInteractionData()));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void trackForgotPasswordAttemptInteraction() {
        // Each single-event method builds its data object with null and 1; changing the pair in
        // one method and not in the others makes their payloads differ.
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new ForgotPasswordAttemptUsageInteractionData(null, 1)));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void trackForgotPasswordEmailEmptyInteraction() {
        // There is no guard against repeats: each call sends one more event.
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new ForgotPasswordEmailEmptyInteractionData(null, 1)));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void trackForgotPasswordEmailInvalidInteraction() {
        // One event per call, with the same null and 1 arguments.
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new ForgotPasswordEmailInvalidInteractionData(null, 1)));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void trackForgotPasswordSuccessInteraction() {
        // Sends a single interaction event and no screen event.
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new ForgotPasswordSuccessActivityInteractionData(null, 1)));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void trackLoginEmailEmptyInteraction() {
        // Built the same way as the forgot password events, but with login-specific data.
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new LoginEmailEmptyInteractionData(null, 1)));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void trackLoginEmailInvalidInteraction() {
        // One event per call, with no screen event.
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new LoginEmailInvalidInteractionData(null, 1)));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void trackLoginPasswordEmptyInteraction() {
        // One event per call, with the same null and 1 arguments.
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new LoginPasswordEmptyInteractionData(null, 1)));
    }

    @Override // com.dradatro.android.login.dradatro.login.PasswordLoginContract.TrackingInteractor
    public void trackLoginWrongCredentialsInteraction() {
        // The last single-event method, built with the same null and 1 arguments as the others.
        this.viewModel.perform(new LoginFlowEvent.UsageInteractionTracking(new LoginWrongCredentialsInteractionData(null, 1)));
    }
}
