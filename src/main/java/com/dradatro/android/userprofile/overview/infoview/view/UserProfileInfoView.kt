/*
 * Shows a profile info card. It gets its header items from a view model, gives each item a view
 * inside the header container, and binds user data to every item when a view state arrives.
 * Construction follows a fixed order: the social profile config is read first, then the layout is
 * inflated and the headers are built and attached, then the button is wired, and only after that
 * is the view state observed and loading started. The view model lives in the hosting context's
 * view model store. A social profile error binds the data like success does and also shows a
 * snackbar.
 */
package com.dradatro.android.userprofile.overview.infoview.view

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareFrameLayout
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.config.ConfigProvider
import com.dradatro.android.userprofile.config.SocialProfileConfiguration
import com.dradatro.android.userprofile.config.SocialProfileConfigurationProvider
import com.dradatro.android.userprofile.items.ProfileItem
import com.dradatro.android.userprofile.overview.infoview.viewmodel.ProfileUiMapper
import com.dradatro.android.userprofile.overview.infoview.viewmodel.UserProfileInfoViewModel
import com.dradatro.android.userprofile.overview.infoview.viewmodel.UserProfileViewState
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo

internal class UserProfileInfoView(context: Context, attrs: AttributeSet) : LifecycleAwareFrameLayout(context, attrs, 0), View.OnClickListener {
    /**
     * Read once from the application, which must implement SocialProfileConfigurationProvider. A
     * failed cast becomes an IllegalArgumentException, so inflating the view fails with a clear
     * message.
     */
    val socialProfileConfig: SocialProfileConfiguration

    init {
        val application = context.applicationContext as Application
        socialProfileConfig = try {
            (application as SocialProfileConfigurationProvider).socialProfileConfig
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("Application does not implement SocialProfileConfigurationProvider interface")
        }
    }

    val userRepo: UserRepo = UserServiceLocator.userRepo()
    /**
     * Assigned in setupUi, which runs before observation starts. The observer can therefore always
     * read it without hitting an uninitialized lateinit.
     */
    private lateinit var headers: List<ProfileItem>

    // The view model store comes from the hosting context, which has to be a ViewModelStoreOwner
    private val viewModel: UserProfileInfoViewModel by run {
        // Builds the remote repo from the current user's id, guid and the config read above. It
        // runs inside the factory, so it only runs when the view model has to be created.
        val producer = {
            val application = getContext().applicationContext as Application
            val configProvider = ConfigProvider
            val authenticationProvider = RemoteProfileRepo(userRepo.id().toString(), userRepo.guid(), socialProfileConfig)
            val uiMapper = ProfileUiMapper()
            UserProfileInfoViewModel(application, userRepo, authenticationProvider, uiMapper, configProvider = configProvider)
        }
        // The run block executes during construction, so a context that is not a
        // ViewModelStoreOwner fails right away. The store lookup itself waits until viewModel is
        // first read, in setupUi.
        val owner = getContext() as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            UserProfileInfoViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(UserProfileInfoViewModel::class.java, producer) }
        )
    }

    /**
     * Both handled states rebind every header with the same source tag. Any other state is
     * ignored.
     */
    val observer: Observer<UserProfileViewState> = Observer { uiModel ->
        when (uiModel) {
            is UserProfileViewState.UserSuccess -> headers.forEach { profileItem ->
                profileItem.bindData(uiModel.data, "social_profile_basic")
            }
            is UserProfileViewState.SocialProfileError -> {
                headers.forEach { profileItem ->
                    profileItem.bindData(uiModel.data, "social_profile_basic")
                }
                // The snackbar is anchored to this card, and the error message comes from the
                // state.
                Snackbar.make(this, uiModel.message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_profile_info_card, this)
        elevation = context.resources.getDimensionPixelSize(R.dimen.elevation_card).toFloat()
        setBackgroundColor(Color.WHITE)
        // Must follow the inflate call, because setupUi looks up the profileHeader container
        // inside the inflated layout.
        setupUi(context)
        findViewById<RtButton>(R.id.userProfileViewMyProfile).setOnClickListener {
            val userGuid = userRepo.guid()
            val application = getContext().applicationContext as Application
            // The config is read again at click time, and the same cast rule applies as in init.
            val config = try {
                (application as SocialProfileConfigurationProvider).socialProfileConfig
            } catch (e: ClassCastException) {
                throw IllegalArgumentException("Application does not implement SocialProfileConfigurationProvider interface")
            }
            RtUserProfile.openUserProfile(context, userGuid, config.fullProfileUiSource)
        }

        // Headers already exist at this point, so the first state that loadData produces can be
        // bound.
        viewModel.viewState.observe(this, observer)
        viewModel.loadData()
    }

    private fun setupUi(context: Context) {
        // This is the first read of viewModel, so it creates or fetches the instance from the
        // host's store.
        headers = viewModel.getHeaderItems(context.applicationContext as Application)
        val inflater = LayoutInflater.from(context)
        headers.forEach { profileItem ->
            val layout = findViewById<LinearLayout>(R.id.profileHeader)
            with(profileItem) {
                // A nonzero type is used as a layout resource and inflated without attaching. Zero
                // falls back to createView, and a null result leaves view as it was before
                // addView.
                if (type != 0) {
                    view = inflater.inflate(type, layout, false)
                } else {
                    createView(context)?.let { view = it }
                }
                layout.addView(view)
            }
        }
    }

    /**
     * Reloads through the same view model. The existing observer then rebinds the headers already
     * on screen.
     */
    fun reloadData() {
        viewModel.loadData()
    }

    override fun onClick(v: View?) {
    }
}
