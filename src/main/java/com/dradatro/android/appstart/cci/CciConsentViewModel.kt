/*
 * Drives the consent screen: the click listener calls accept, decline or logout, and each ends by
 * emitting events for the activity to react to. Accept and a confirmed decline both set a
 * migration state on the user repository, emit StartLoading and upload the local user. Their
 * completion and failure callbacks are small function classes holding the view model; the failure
 * ones also hold the state captured before the change. Every upload subscription joins one
 * composite disposable, which is disposed when the view model is cleared. The view state holds
 * only whether explicit consent is shown, set from the country check at construction.
 */
package com.dradatro.android.appstart.cci

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.dradatro.android.login.LoginScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.AicMigrationState
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.ViewEventSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CciConsentViewModel : ViewModel() {

    private val userRepo = UserServiceLocator.provideUserRepo()
    private val userInteractor = LoginScope.getUserInteractor()
    /**
     * Holds both kinds of upload subscription, accept and opt-out, so onCleared can dispose any
     * that are still running.
     */
    private val disposables = CompositeDisposable()

    val events = ViewEventSubject<Event>()

    private val mutableState = MutableStateFlow(ViewState(userRepo.isTurkish()))
    val state: StateFlow<ViewState> = mutableState

    override fun onCleared() {
        disposables.dispose()
    }

    // Marks the user as ready and syncs it; the previous state is restored if the sync fails.
    fun accept() {
        val previousState = userRepo.aicMigrationState()
        userRepo.aicMigrationState.set(AicMigrationState.READY)
        events.emit(Event.StartLoading)
        // On success AcceptCompletion emits StopLoading and then an ACCEPTED result; on error
        // AcceptFailureHandler puts back previousState and shows the generic snackbar.
        userInteractor.uploadLocalUserToServerWithResponse().subscribeBy(
            onError = AcceptFailureHandler(this, previousState),
            onComplete = AcceptCompletion(this)
        ).also { disposable ->
            disposables += disposable
        }
    }

    // Asks for confirmation before the user is opted out.
    fun decline() {
        // The dialog's delete button runs DeclineDialogEvent, which performs the opt-out; nothing
        // here changes the migration state until that action runs.
        events.emit(Event.ShowDialog(deleteButtonAction = DeclineDialogEvent(this)))
    }

    fun logout() {
        // Unlike the opt-out path, this emits the LOGOUT result directly, with no upload and no
        // loading events.
        events.emit(Event.ReturnResult(CciConsentResult.LOGOUT))
    }

    data class ViewState(
        val showExplicitConsent: Boolean
    )

    sealed class Event {
        object StartLoading : Event()
        object StopLoading : Event()
        /**
         * Text ids default to the opt-out warning strings, so callers normally pass only the
         * delete action.
         */
        data class ShowDialog(
            @StringRes
            val text: Int = R.string.cci_opt_out_japan_warning,
            @StringRes
            val deleteButtonText: Int = R.string.cci_opt_out_japan_delete_confirmation,
            @StringRes
            val cancelButtonText: Int = R.string.cci_opt_out_japan_rejection,
            val deleteButtonAction: () -> Unit
        ) : Event()

        data class ShowSnackbar(
            @StringRes
            val text: Int = R.string.login_error_dradatro_server_generic_message
        ) : Event()

        data class ReturnResult(val result: CciConsentResult) : Event()
    }

    private class AcceptFailureHandler(
        private val model: CciConsentViewModel,
        private val state: AicMigrationState
    ) : (Throwable) -> Unit {
        /**
         * Restores the state captured before the change, then hides loading before showing the
         * error snackbar.
         */
        override fun invoke(error: Throwable) {
            model.userRepo.aicMigrationState.set(state)
            model.events.emit(Event.StopLoading)
            model.events.emit(Event.ShowSnackbar())
        }
    }

    private class AcceptCompletion(
        private val model: CciConsentViewModel
    ) : () -> Unit {
        override fun invoke() {
            val result = CciConsentResult.ACCEPTED
            model.events.emit(Event.StopLoading)
            model.events.emit(Event.ReturnResult(result))
        }
    }

    private class DeclineDialogEvent(
        private val viewModel: CciConsentViewModel
    ) : () -> Unit {
        override fun invoke() {
            val userRepo = viewModel.userRepo
            // Captured before setting OPTED_OUT so OptOutFailureHandler can roll back if the
            // upload errors.
            val previousState = userRepo.aicMigrationState()
            userRepo.aicMigrationState.set(AicMigrationState.OPTED_OUT)
            viewModel.events.emit(Event.StartLoading)
            viewModel.userInteractor.uploadLocalUserToServerWithResponse().subscribeBy(
                onError = OptOutFailureHandler(viewModel, previousState),
                onComplete = OptOutCompletion(viewModel)
            ).also { disposable ->
                viewModel.disposables += disposable
            }
        }
    }

    private class OptOutFailureHandler(
        private val model: CciConsentViewModel,
        private val state: AicMigrationState
    ) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            model.userRepo.aicMigrationState.set(state)
            model.events.emit(Event.StopLoading)
            model.events.emit(Event.ShowSnackbar())
        }
    }

    private class OptOutCompletion(
        private val model: CciConsentViewModel
    ) : () -> Unit {
        override fun invoke() {
            // The local user is logged out only after the opt-out upload succeeds, and the LOGOUT
            // result is emitted after StopLoading.
            model.userInteractor.logoutLocalUserOnly(false)
            val result = CciConsentResult.LOGOUT
            model.events.emit(Event.StopLoading)
            model.events.emit(Event.ReturnResult(result))
        }
    }
}
