/*
 * A white, elevated card that shows the current user's profile header items and refreshes them
 * from a shared view model's UI state. On construction it inflates its layout into itself, gets
 * the header items from the config for the user's guid, and inflates each one into the header
 * container. It then collects the view model's state stream in the view's lifecycle scope. Error
 * and success states both bind the state's social profile data to every header; an error also
 * shows a snackbar, and a success emits a data-update action.
 */
package com.dradatro.android.userprofile.features.infoview.view

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareLinearLayout
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.config.ConfigProvider
import com.dradatro.android.userprofile.databinding.ViewUserProfileInfoCardBinding
import com.dradatro.android.userprofile.features.infoview.viewmodel.ProfileUiMapper
import com.dradatro.android.userprofile.features.infoview.viewmodel.UserProfileInfoViewModel
import com.dradatro.android.userprofile.features.infoview.viewmodel.UserProfileViewState
import com.dradatro.android.userprofile.features.infoview.viewmodel.ViewAction
import com.dradatro.android.userprofile.features.socialprofile.items.ProfileItem
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class UserProfileInfoView(
    context: Context,
    attrs: AttributeSet?,
) : LifecycleAwareLinearLayout(context, attrs, R.attr.rtCardViewStyle), View.OnClickListener {

    internal val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    /**
     * Assigned in init before any header is inflated or bound, so later reads never hit an
     * uninitialised property.
     */
    private lateinit var headers: List<ProfileItem>

    /**
     * Attaching to this view adds the card's layout as its children.
     */
    private val binding: ViewUserProfileInfoCardBinding = ViewUserProfileInfoCardBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * The run block runs during construction, so a context that is not a ViewModelStoreOwner fails
     * at once; only the view model itself is created lazily, on first access in init.
     */
    private val viewModel: UserProfileInfoViewModel by run {
        val viewModelProducer = {
            val application = context.applicationContext as Application
            UserProfileInfoViewModel(
                application,
                userRepo,
                RemoteProfileRepo(),
                ProfileUiMapper()
            )
        }
        // The view model is scoped to the hosting context
        val owner = context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        // The factory runs only when the owner's store has no instance of this class yet;
        // otherwise the stored instance is reused.
        ViewModelLazy(
            UserProfileInfoViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(UserProfileInfoViewModel::class.java, viewModelProducer) }
        )
    }

    init {
        elevation = context.resources.getDimensionPixelSize(R.dimen.elevation_card).toFloat()
        setBackgroundColor(Color.WHITE)
        val application = context.applicationContext as Application
        headers = ConfigProvider.requireConfig(application).fetchConnections(userRepo.guid(), false) {}

        val inflater = LayoutInflater.from(context)
        // Each item adds its own view to the header container, in list order.
        headers.forEach { it.inflateInto(inflater, binding.profileHeader) }
        binding.userProfileViewMyProfile.setOnClickListener {
        }

        viewModel
            .ui
            .onEach {
                when (it) {
                    is UserProfileViewState.Init -> {
                        // no-op
                    }
                    is UserProfileViewState.SocialProfileError -> {
                        // Headers are still bound on error, using the data the error state
                        // carries.
                        headers.forEach { item -> item.bind(it.socialProfileData, "profile_me") }
                        Snackbar.make(
                            binding.root,
                            it.message,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }

                    is UserProfileViewState.UserSuccess -> {
                        headers.forEach { item -> item.bind(it.socialProfileData, "profile_me") }
                        // Requests an update only after the headers show the current data.
                        loadData()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun loadData() {
        // Launched in the view's lifecycle scope, so the emit can suspend and is cancelled with
        // the view's lifecycle.
        lifecycleScope.launch {
            viewModel.actionStream.emit(ViewAction.RequestProfileDataUpdate)
        }
    }

    override fun onClick(v: View) {
    }
}
