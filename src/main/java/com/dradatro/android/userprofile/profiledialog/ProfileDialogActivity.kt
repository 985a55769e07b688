/*
 * Shows one user's profile in a dialog-themed activity. The "userId" intent extra feeds a lazily
 * created ProfileDialogViewModel, and two observers push its LiveData values into the data-binding
 * layout. onCreate must assign binding and userGuidToShow before viewModel is first read, because
 * the lazy factory reads the ID and the observers read the binding. The empty-state button reloads
 * the profile. The add-friend button tracks the tap, checks connectivity, shows an in-progress
 * state, sends the request through the view model's repo and reloads the profile on success.
 */
package com.dradatro.android.userprofile.profiledialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.databinding.ActivityProfileDialogBinding
import com.dradatro.android.userprofile.profiledialog.repo.FriendRequestError
import com.dradatro.android.userprofile.profiledialog.repo.FriendRequestErrorType
import com.dradatro.android.userprofile.profiledialog.viewmodel.ErrorUiModel
import com.dradatro.android.userprofile.profiledialog.viewmodel.FriendshipUiModel
import com.dradatro.android.userprofile.profiledialog.viewmodel.ProfileDialogUiModel
import com.dradatro.android.userprofile.profiledialog.viewmodel.ProfileDialogViewModel
import com.dradatro.android.userprofile.profiledialog.viewmodel.UiModel
import com.dradatro.android.util.FileUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfileDialogActivity : AppCompatActivity() {

    lateinit var userGuidToShow: String
    /**
     * The factory reads userGuidToShow, so touching viewModel before that field is set at onCreate
     * throws UninitializedPropertyAccessException.
     */
    private val viewModel by FileUtil.createLazy {
        ViewModelProviders.of(this, NativeProfileViewModelFactory(userGuidToShow)).get(ProfileDialogViewModel::class.java)
    }

    lateinit var binding: ActivityProfileDialogBinding

    /**
     * These helpers let the observer and listener lambdas reach the private viewModel and the
     * binding through the activity instance.
     */
    companion object {
        private fun getBinding(activity: ProfileDialogActivity): ActivityProfileDialogBinding = activity.binding

        private fun viewModelOf(activity: ProfileDialogActivity): ProfileDialogViewModel = activity.viewModel
    }

    /**
     * Every non-null model is set as the generic UiModel, and only the two known subtypes also
     * fill their specific binding variable. Null emissions are ignored.
     */
    private val uiModelObserver = Observer<UiModel> {
        it?.let {
            getBinding(this).setUiModel(it)

            when (it) {
                is ProfileDialogUiModel -> getBinding(this).setProfileDialogUiModel(it)
                is ErrorUiModel -> getBinding(this).setErrorUiModel(it)
            }
        }
    }

    private val friendshipObserver = Observer<FriendshipUiModel> {
        getBinding(this).setFriendshipUiModel(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before the observers are registered, because they write into
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_dialog)
        window.setWindowAnimations(R.style.ProfileDialogTheme)

        // A missing intent or extra throws, so the activity cannot run without a target user.
        userGuidToShow = intent?.getStringExtra("userId")
            ?: throw IllegalStateException("ProfileDialogActivity was opened without specifying a user ID")

        viewModel.uiModelData.observe(this, uiModelObserver)
        viewModel.friendshipUimodelData.observe(this, friendshipObserver)

        // This is the first load, and its result arrives through uiModelObserver.
        viewModel.loadUserData()

        binding.emptyState.setOnCtaButtonClickListener { viewModelOf(this).loadUserData() }

        binding.addFriendButton.setOnClickListener {
            val model = viewModelOf(this)
            // The tap throws if the profile has not loaded yet, because profileData is still null.
            val userId = model.profileData?.userId
                ?: throw IllegalStateException("addShownUserAsFriend() called in invalid state")
            model.tracker.trackSendFriendRequest()
            // Offline taps post a NO_INTERNET error model right away and never reach the repo.
            if (!model.repo.hasInternet()) {
                model.friendshipUimodelData.value =
                    model.uiMapper.mapFriendshipRequestErrorToUiModel(FriendRequestError(FriendRequestErrorType.NO_INTERNET))
            } else {
                // The in-progress state is shown before the request, so the button reflects the
                // pending call.
                model.friendshipUimodelData.value = model.uiMapper.friendshipRequestInProgrssState
                // The subscription goes into the view model's disposables. Any failure is shown as
                // a friendship error, with throwables that are not FriendRequestError becoming
                // OTHER_ERROR, and success reloads the profile so the friendship status refreshes.
                model.disposables.add(
                    model.repo.sendFriendRequest(userId)
                        .b(Schedulers.c)
                        .a(AndroidSchedulers.mainThread())
                        .a(Consumer<Throwable> { error ->
                            model.friendshipUimodelData.value = model.uiMapper.mapFriendshipRequestErrorToUiModel(
                                error as? FriendRequestError ?: FriendRequestError(FriendRequestErrorType.OTHER_ERROR)
                            )
                        })
                        // the error is already shown by the previous step
                        .a(Action { model.loadUserData() }, Consumer<Throwable> { })
                )
            }
        }
    }
}
