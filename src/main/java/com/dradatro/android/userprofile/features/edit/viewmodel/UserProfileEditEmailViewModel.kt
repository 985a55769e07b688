/*
 * Backs the email-editing screen and publishes its states to a replaying shared flow. Typing an
 * email checks with the backend whether the account's current address is still unconfirmed, and a
 * separate action sends a confirmation email.
 */
package com.dradatro.android.userprofile.features.edit.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes
import com.dradatro.android.userprofile.usecases.EditUserDataValidationUseCase
import com.dradatro.android.userprofile.usecases.SendConfirmationEmailUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserProfileEditEmailViewModel : ViewModel() {
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private val sendConfirmationEmailUseCase: SendConfirmationEmailUseCase = SendConfirmationEmailUseCase(userRepo)
    private val editUserDataValidationUseCase: EditUserDataValidationUseCase = EditUserDataValidationUseCase(userRepo)
    /**
     * Replay of one hands the latest state to a collector that subscribes later, and the extra
     * buffer of five lets emissions proceed while collectors lag.
     */
    val viewStates: MutableSharedFlow<EmailViewState> = MutableSharedFlow(replay = 1, extraBufferCapacity = 5)
    /**
     * Any exception escaping a coroutine launched with this handler becomes an Error state.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> viewStates.tryEmit(EmailViewState.Error) }
    private var emailCheckJob: Job? = null
    /**
     * SendEmailConfirmation is emitted only after the use case returns, and a thrown exception
     * goes to the handler instead.
     */
    fun sendConfirmationEmail() {
        viewModelScope.launch(exceptionHandler) {
            sendConfirmationEmailUseCase()
            viewStates.tryEmit(EmailViewState.SendEmailConfirmation)
        }
    }

    fun userInsertingEmail(email: String) {
        // Cancelling the previous check makes sure only the latest input's result is emitted.
        emailCheckJob?.cancel()
        emailCheckJob = viewModelScope.launch {
            // Only the account's current email can be unconfirmed; ask the backend in that case
            val emailUnConfirmed = if(userRepo.email().equals(email, ignoreCase = true)) {
                // The fetch runs on the IO dispatcher, and the negation turns emailConfirmed false
                // into true.
                !withContext(Dispatchers.IO) {
                    RtUserAccounts.fetchUserAccount(userRepo.guid(),
                        UserAccountTrackingAttributes("UserProfileEditEmailViewModel",
                            "isEmailConfirmed",
                            "userInsertingEmail")
                    ).emailConfirmed
                }
            } else {false}
            viewStates.emit(EmailViewState.EmailUnconfirmedError(emailUnConfirmed))
            viewStates.emit(EmailViewState.EmailValidationError(false))
        }
    }
}
