/*
 * Shows an email field that sends its edits to UserProfileEditEmailViewModel and draws its
 * validation and confirmation state from that view model's viewStates flow. The view model lives
 * in the context's ViewModelStore, so the context must be a ViewModelStoreOwner. init collects
 * viewStates in lifecycleScope and turns each state into the error text, the unconfirmed-email
 * controls, a check-your-inbox dialog or a resend error. onTextChanged passes each change to the
 * view model, while onEmailEntered reports the text through emailChangedListener and emits
 * validation states itself.
 */
package com.dradatro.android.userprofile.features.edit.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareConstraintLayout
import com.dradatro.android.user2.util.UserDataValidators
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.databinding.ViewUserProfileEditEmailBinding
import com.dradatro.android.userprofile.features.edit.viewmodel.EmailViewState
import com.dradatro.android.userprofile.features.edit.viewmodel.UserProfileEditEmailViewModel
import app.historydetail.WorkoutItemClickListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UserProfileEditEmailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    @StyleRes defStyleRes: Int = DEFAULT_STYLE_RES
) : LifecycleAwareConstraintLayout(context, attrs, defStyleRes), TextWatcher {

    internal val binding: ViewUserProfileEditEmailBinding

    /**
     * Must be assigned before onEmailEntered runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emailChangedListener: (String) -> Unit

    var email: String
        get() = binding.editEmailInput.text?.toString() ?: ""
        set(value) {
            // Goes through setText, so setting email also fires onTextChanged and reaches
            // viewModel.userInsertingEmail.
            binding.editEmailInput.setText(value)
        }

    /**
     * The context check runs when this delegate is built during construction, so a context that is
     * not a ViewModelStoreOwner makes construction fail with IllegalStateException; the view model
     * itself is created lazily on first access.
     */
    private val viewModel: UserProfileEditEmailViewModel by run {
        val owner = context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            UserProfileEditEmailViewModel::class,
            { owner.viewModelStore },
            {
                GenericViewModelFactory(UserProfileEditEmailViewModel::class.java) {
                    UserProfileEditEmailViewModel()
                }
            }
        )
    }

    init {
        binding = ViewUserProfileEditEmailBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        viewModel.viewStates
            .onEach {
                when (it) {
                    is EmailViewState.EmailValidationError -> {
                        binding.editEmailInputLayout.run {
                            // When show is false, only the error display is switched off; the
                            // message is assigned only when show is true.
                            isErrorEnabled = it.show
                            if (it.show) {
                                error = context.getString(R.string.profile_valid_email_address_required)
                            }
                        }
                    }
                    is EmailViewState.EmailUnconfirmedError -> {
                        setEmailUnconfirmedVisible(it.show)
                    }
                    is EmailViewState.SendEmailConfirmation -> {
                        // Unwrap the context until an activity is found
                        var currentContext: Context? = context
                        var activity: Activity? = null
                        while (currentContext != null) {
                            if (currentContext is Activity) {
                                activity = currentContext
                                break
                            }
                            // A context that is neither an Activity nor a ContextWrapper ends the
                            // loop with activity still null, and then no dialog is shown.
                            currentContext = (currentContext as? ContextWrapper)?.baseContext
                        }
                        activity?.run {
                            // An activity that is finishing or destroyed gets no dialog.
                            if (isFinishing || isDestroyed) return@run
                            RtUserProfile.showCheckYourInboxDialog(this)
                        }
                    }
                    is EmailViewState.Error -> {
                        RtUserProfile.showResendConfirmationError(context)
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)

        binding.editEmailInput.addTextChangedListener(this)

        // The click runs viewModel.sendConfirmationEmail through WorkoutItemClickListener, which
        // is given its own new LongRef.
        binding.sendConfirmationEmailCta.setOnClickListener(
            WorkoutItemClickListener(Ref.LongRef(), 1000, { _: View -> viewModel.sendConfirmationEmail() }, 2)
        )
    }

    /**
     * Shows or hides the message, the resend button and the divider together as one group.
     */
    fun setEmailUnconfirmedVisible(visible: Boolean) {
        binding.emailUnconfirmedMessage.isVisible = visible
        binding.sendConfirmationEmailCta.isVisible = visible
        binding.emailConfirmationDivider.isVisible = visible
    }

    // Passes the entered email on and shows whether it is valid
    fun onEmailEntered(editText: AppCompatEditText) {
        emailChangedListener(editText.text.toString())
        val email = editText.text.toString()
        // Invalid or blank input both shows the validation error and hides the unconfirmed-email
        // controls. Valid input only clears the validation error and leaves those controls as they
        // were.
        val isValidEmail = UserDataValidators.isValidEmail(email) && !email.isBlank()
        if (isValidEmail) {
            // These states go through viewStates and are drawn by the collector in init, not set
            // on the views here.
            viewModel.viewStates.tryEmit(EmailViewState.EmailValidationError(false))
        } else {
            viewModel.viewStates.tryEmit(EmailViewState.EmailValidationError(true))
            viewModel.viewStates.tryEmit(EmailViewState.EmailUnconfirmedError(false))
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // not needed for this class
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // not needed for this class
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // Sends the full current text on every change, partial input included; a null sequence is
        // ignored.
        sequence?.let {
            viewModel.userInsertingEmail(sequence.toString())
        }
    }

    companion object {
        @StyleRes
        const val DEFAULT_STYLE_RES = 0
    }
}
