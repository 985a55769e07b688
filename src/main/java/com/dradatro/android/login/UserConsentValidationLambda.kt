/*
 * Decides after validation whether missing data and terms consent must still be collected. Fresh
 * terms info is fetched while blocking, and CompletableEmpty.a is returned when terms are
 * accepted, no missing data is required and the result is valid. Otherwise MissingDataActivity is
 * started with the model's activity context. On success its form result is applied through avatar
 * upload, terms acceptance, a repo update, a user update and clearing the missing-data flag.
 */
package com.dradatro.android.login

import com.dradatro.android.appstart.missingdata.MissingDataActivity
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.applyToUserRepo
import com.dradatro.android.login.model.validation.ValidationResult
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.completable.CompletableDefer
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class UserConsentValidationLambda(
    private val model : LoginViewModel,
    private val data : LoginRegistrationData
) : (ValidationResult) -> Completable {
    override fun invoke(p1 : ValidationResult) : Completable {
        // runBlocking on Dispatchers.IO holds the calling thread until the terms info arrives, so
        // the check below uses a known value.
        val tosAccepted = runBlocking(Dispatchers.IO) {
            val currentUser = UserServiceLocator.userRepo.userId()
            RtUserAccounts.fetchTosInfo(
                currentUser,
                forceUpdate = true,
                attributes = UserAccountTrackingAttributes("LoginViewModel", "handleUserConsent", "tryAdidasMobileSSO")
            ).tosAccepted
        }

        // All three conditions must hold; for example, accepted terms with missing data still
        // required go to the dialog path.
        return if (tosAccepted && !UserServiceLocator.userRepo.requiresMissingData() && p1.isValid())
            CompletableEmpty.a // No missing data
        else
            CompletableFromSingle(
                SingleDoOnSuccess(
                    MissingDataActivity.start(model.activitySubject.toContextSingle(), data, RegistrationMode.ADIDAS_SSO)
                        .h(Schedulers.b), // Missing data, show dialog
                    Consumer<LoginRegistrationData> { formData ->
                        model.scope.launch {
                            // The upload is launched on the model's scope and not awaited, so the
                            // steps below do not wait for it.
                            model.uploadAvatarUseCase.uploadAvatar(formData.avatarUrl)
                        }
                        // Terms are only sent for acceptance when the form marks them accepted;
                        // any result other than SUCCESS resets the form flag, so the value applied
                        // below is false.
                        if (formData.tosAccepted == true && runBlocking {
                                RtUserAccounts.acceptTos(
                                    userId = model.userRepo.userId(),
                                    attributes = UserAccountTrackingAttributes("LoginViewModel", "getMissingData", "handleUserConsent")
                                )
                            } != RtUserAccounts.TosRequestResult.SUCCESS) {
                            formData.tosAccepted = false
                        }


                        applyToUserRepo(UserServiceLocator.userRepo, formData)
                        model.userInteractor.updateUser()
                        // Cleared last, so the flag drops only after the form is applied and the
                        // user is updated.
                        UserServiceLocator.userRepo.requiresMissingData.set(false)
                    }
                )
            )
                .i(AndroidSchedulers.b())
                .c(CompletableDefer(ConsentFlowCallable(model)))
    }
}
