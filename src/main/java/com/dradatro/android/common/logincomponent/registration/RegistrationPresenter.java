/*
 * Drives the registration and login form by prefilling and locking fields from initial or saved
 * data and validating input. Valid data is either handed back to the view or submitted through the
 * interactor. The constructor subscribes to the interactor's results, subscribing on the io
 * scheduler and observing on the Android main thread. Each RegistrationCode hides progress and
 * then finishes the flow or shows an error dialog. currentData is shared state: renderData and
 * validateAndSubmit overwrite it, while submitIfConfirmed and the success branch read it.
 * onDestroy ends the subscription.
 */
package com.dradatro.android.common.logincomponent.registration;

import com.dradatro.android.common.R;
import com.dradatro.android.user.UserDataValidators;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeLift;
import rx.internal.operators.OperatorObserveOn;
import rx.internal.operators.OperatorSubscribeOn;
import rx.internal.util.RxRingBuffer;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

public class RegistrationPresenter extends RegistrationContract.Presenter {

    private RegistrationContract.Interactor interactor;
    private final Subscription subscription;
    private RegistrationData currentData;
    private boolean loginMode;

    public RegistrationPresenter(RegistrationInteractor interactor, boolean isLoginMode) {
        this.interactor = interactor;
        this.loginMode = isLoginMode;

        // Registration mode marks the first start done at once, so isFirstStartDone is then true
        // and validateAndSubmit submits without the confirmation step. Login mode shows the
        // confirmation until the flag is set elsewhere.
        if (!isLoginMode) {
            interactor.markFirstStartDone();
        }

        // subscribe on the io scheduler
        Observable results = interactor.observeResults();
        Scheduler ioScheduler = Schedulers.io();
        Observable subscribedOn;
        // Scalar observables take the scheduleOn shortcut, and all others are wrapped in
        // OperatorSubscribeOn; either way subscription happens on the io scheduler.
        if (results instanceof ScalarSynchronousObservable) {
            subscribedOn = ((ScalarSynchronousObservable) results).scalarScheduleOn(ioScheduler);
        } else {
            subscribedOn = Observable.ˋ(new OperatorSubscribeOn(results, ioScheduler));
        }

        // observe on the main thread
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // The observe-on operator buffers up to RxRingBuffer.SIZE results while they wait for the
        // main thread.
        int bufferSize = RxRingBuffer.SIZE;
        Observable observedOn;
        if (subscribedOn instanceof ScalarSynchronousObservable) {
            observedOn = ((ScalarSynchronousObservable) subscribedOn).scalarScheduleOn(mainScheduler);
        } else {
            OperatorObserveOn operator = new OperatorObserveOn<>(mainScheduler, bufferSize);
            observedOn = Observable.ˋ(new OnSubscribeLift(subscribedOn.onSubscribe, operator));
        }

        subscription = observedOn.subscribe(new Action1<RegistrationCode>() {
                    @Override
                    public void call(RegistrationCode result) {
                        // Progress is hidden for every code before branching, so both a finish and
                        // an error dialog leave no spinner.
                        getView().setProgressVisible(false);
                        switch (result) {
                            case SUCCEEDED:
                                // currentData holds whatever renderData or validateAndSubmit set
                                // last, which is normally the data just submitted.
                                getView().finishRegistration(currentData.registrationType);
                                break;
                            case USER_ALREADY_EXISTS:
                                getView().showErrorDialog(R.string.error_registration_failed_title, R.string.user_already_exists);
                                break;
                            case SERVER_ERROR:
                                getView().showErrorDialog(R.string.registration_error_dradatro_server_generic_title, R.string.login_error_dradatro_server_generic_message);
                                break;
                            case NO_INTERNET:
                                getView().showErrorDialog(R.string.login_error_no_connection_title, R.string.login_error_no_connection_message);
                                break;
                        }
                    }
                });

        // Placeholder data of type 1 is used until attachView renders initial or saved data. Type
        // 1 is the only type whose password is checked.
        currentData = new RegistrationData();
        currentData.registrationType = 1;

        interactor.sendScreenViewEvent();
    }

    @Override
    public final void attachView(RegistrationContract.View view) {
        super.attachView(view);
        getView().setRegistrationMode(!loginMode);
        RegistrationData savedData = interactor.getUserRegistrationData();
        RegistrationData initialData = interactor.getInitialData();
        // Initial data wins over saved user data. When both are null, showRegistrationData is
        // never called and currentData stays the placeholder.
        if (initialData != null) {
            renderData(initialData);
        } else if (savedData != null) {
            renderData(savedData);
        }
    }

    private void renderData(RegistrationData data) {
        currentData = data;
        // For types 2, 5 and 6 the names are fixed and no password is asked. Only email, birthday
        // and gender values that fail validation stay editable or get flagged. Other types lock
        // gender and birthday only when they are already valid.
        if (data.registrationType == 2 || data.registrationType == 5 || data.registrationType == 6) {
            getView().lockFirstNameInput();
            getView().lockLastNameInput();
            getView().hidePasswordInput();
            if (UserDataValidators.isEmailValid(data.email)) {
                getView().lockEmailInput();
            } else {
                getView().unlockEmailInput();
            }
            if (!UserDataValidators.isBirthdayValid(data.birthday)) {
                getView().unlockBirthdayInput();
            }
            if (!UserDataValidators.isGenderValid(data.gender)) {
                getView().setGenderError(true);
            }
            getView().showRegistrationData(data);
        } else {
            if (UserDataValidators.isGenderValid(data.gender)) {
                getView().lockGenderInput();
            }
            if (UserDataValidators.isBirthdayValid(data.birthday)) {
                getView().lockBirthdayInput();
            }
            getView().showRegistrationData(data);
        }
    }

    public final void validateAndSubmit(RegistrationData data) {
        currentData = data;
        // Every check runs even after one fails, so all invalid fields are flagged in a single
        // pass.
        boolean isValid = true;
        if (!interactor.isFirstNameValid(currentData.firstName)) {
            isValid = false;
            getView().setFirstNameError(true);
        }
        if (!interactor.isLastNameValid(currentData.lastName)) {
            isValid = false;
            getView().setLastNameError(true);
        }
        if (!interactor.isEmailValid(currentData.email)) {
            isValid = false;
            getView().setEmailError(true);
        }
        if (currentData.registrationType == 1 && !interactor.isPasswordValid(currentData.password)) {
            isValid = false;
            getView().setPasswordError(true);
        }
        if (!interactor.isGenderValid(currentData.gender)) {
            isValid = false;
            getView().setGenderError(true);
        }
        if (!interactor.isBirthdayValid(currentData.birthday)) {
            isValid = false;
            getView().setBirthdayError(true);
        }

        if (!isValid) {
            getView().showValidationErrors();
        }

        if (isValid) {
            // Types 6 and 2 return the data to the view with no network check or submission. Any
            // other type, such as 1 or 5, goes on to the network and confirmation steps.
            if (data.registrationType == 6) {
                getView().proceedWithRegistrationData(data);
            } else if (data.registrationType == 2) {
                getView().proceedWithRegistrationData(data);
            } else {
                if (interactor.isNetworkAvailable()) {
                    if (interactor.isFirstStartDone()) {
                        getView().setProgressVisible(true);
                        interactor.submitRegistration(currentData);
                    } else {
                        // The request is not sent yet; submitIfConfirmed later sends currentData,
                        // which still holds this data.
                        getView().setConfirmationVisible(true);
                    }
                } else {
                    getView().showErrorDialog(R.string.login_error_no_connection_title, R.string.login_error_no_connection_message);
                }
            }
        }
    }

    public final void onConfirmationCancelled() {
        getView().setConfirmationVisible(false);
    }

    public final void submitIfConfirmed(boolean isConfirm) {
        // A false value changes nothing here; onConfirmationCancelled is what hides the
        // confirmation.
        if (isConfirm) {
            getView().setProgressVisible(true);
            interactor.submitRegistration(currentData);
        }
    }

    public final void onTermsClicked() {
        viewProxy.showTermsOfService(2);
    }

    @Override
    public final void onDestroy() {
        // Ends the result subscription so no later code reaches getView after the screen is
        // destroyed.
        subscription.unsubscribe();
    }

    public final void hideFirstNameError() {
        getView().setFirstNameError(false);
    }

    public final void hideLastNameError() {
        getView().setLastNameError(false);
    }

    public final void hideEmailError() {
        getView().setEmailError(false);
    }

    public final void hidePasswordError() {
        getView().setPasswordError(false);
    }
}
