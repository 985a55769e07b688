/*
 * Holds the user and user interactor that the consent screen acts on, plus an event stream and
 * disposables that survive configuration changes. The activity's click handlers add upload
 * subscriptions and emit Events here, and the activity observes the events.
 */
package com.dradatro.android.appstart.ccijapan

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.R
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.user.User
import com.dradatro.android.user.model.UserConstants
import com.dradatro.android.util.ViewEventSubject
import io.reactivex.disposables.CompositeDisposable

/**
 * If LoginScope has no interactor yet, a new one is created and stored there, so later lookups
 * share it.
 */
class CciJapanConsentViewModel(
    internal val user: User = User.getInstance(),
    internal val userInteractor: LoginDependencies.UserInteractor =
        LoginScope.userInteractor ?: UserInteractor().also { LoginScope.userInteractor = it }
) : ViewModel() {


    companion object {
        /**
         * Undoes a failed upload by restoring the earlier migration state, hiding the loading
         * overlay and showing a generic server-error snackbar.
         */
        fun onMigrationFailed(viewModel: CciJapanConsentViewModel, previousState: UserConstants.AicMigrationState) {
            viewModel.user.aicMigrationState.set(previousState.value)
            viewModel.events.emit(Event.StopLoading)
            viewModel.events.emit(Event.ShowSnackbar(R.string.login_error_dradatro_server_generic_message))
        }
    }

    internal val disposables = CompositeDisposable()
    internal val events = ViewEventSubject<Event>()

    override fun onCleared() {
        super.onCleared()
        this.disposables.a()
    }

    // Every kind of event the activity's when handles; ShowDialog carries the callback that runs
    // for its delete button.
    internal sealed class Event {
        data class ReturnResult(val result: CciJapanConsentResult) : Event()
        data class ShowSnackbar(@StringRes val text: Int) : Event()
        data class ShowDialog(@StringRes val text: Int, @StringRes val deleteButtonText: Int, @StringRes val cancelButtonText: Int, val deleteButtonAction: () -> Unit) : Event()
        object StartLoading : Event()
        object StopLoading : Event()
    }
}
