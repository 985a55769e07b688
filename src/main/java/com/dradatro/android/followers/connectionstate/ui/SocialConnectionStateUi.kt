/*
 * Inflates a follow/connection-state widget, gets a ConnectionStateViewModel from the hosting
 * context's ViewModelStore, and renders that view model's LiveData. Button state drives the main
 * action button, the decline button and the context text. Menu state sets three public flags and
 * invalidates the activity's options menu. UI events go to SocialConnectionUiEventObserver, which
 * passes refresh events to the listener set with setOnRefreshProfile. The constructor already
 * touches the view model, so the context must be a ViewModelStoreOwner when the view is built, and
 * the host then calls loadConnectionState to supply the data.
 */
package com.dradatro.android.followers.connectionstate.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.followers.config.FollowersConfigHelper
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.connectionstate.ConnectionStateData
import com.dradatro.android.followers.connectionstate.ConnectionStateTracker
import com.dradatro.android.followers.connectionstate.ConnectionStateViewModel
import com.dradatro.android.followers.connectionstate.ConnectionsChangedEvent
import com.dradatro.android.followers.data.SocialConnection
import com.dradatro.android.followers.databinding.FollowersConnectionStateBinding
import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareConstraintLayout

class SocialConnectionStateUi : LifecycleAwareConstraintLayout {

    companion object {
        const val ZERO_CONSTANT = 0
    }

    private val binding: FollowersConnectionStateBinding

    /**
     * Built on first access, which happens inside the constructor at the first observe call, so a
     * wrong context fails while the view is being constructed.
     */
    private val viewModel: ConnectionStateViewModel by lazy {
        createViewModel()
    }

    /**
     * The factory lambda runs only when the owner's store has no ConnectionStateViewModel yet.
     * Otherwise ViewModelLazy returns the stored instance, so views of this class under the same
     * owner share one view model and its state. A null current user guid becomes an empty id, and
     * the tracker gets the application context so it does not hold the view's context.
     */
    private fun createViewModel(): ConnectionStateViewModel {
        val viewModelFactory = {
            val ownUserId = FollowersConfigHelper.getConfig(context).currentUserGuid.orEmpty()
            val socialNetworkRepo = SocialNetworkRepo(ownUserId)
            val connectionStateTracker = ConnectionStateTracker(context.applicationContext)
            ConnectionStateViewModel(socialNetworkRepo, connectionStateTracker, ownUserGuid = ownUserId)
        }

        (context as? ViewModelStoreOwner)?.let { owner ->
            return ViewModelLazy(ConnectionStateViewModel::class, { owner.viewModelStore }, {
                GenericViewModelFactory(
                        ConnectionStateViewModel::class.java,
                        viewModelFactory
                )
            }).value
        }

        // Throws IllegalStateException; a Context that only wraps an activity fails the cast above
        // and ends up here.
        error("View context does not implement the ViewModelStoreOwner interface")
    }

    /**
     * Read by the host when it builds its options menu; only the menuLiveData observer changes
     * these three flags.
     */
    var shouldShowRemoveFollowerCTA = false
        private set
    var shouldShowBlockUserCTA = false
        private set
    var shouldShowUnblockUserCTA = false
        private set

    /**
     * Cleared in onDetachedFromWindow, so events that arrive after detach are dropped.
     */
    private var onConnectionsChangedListener: ((ConnectionsChangedEvent) -> Unit)? = null

    /**
     * JvmOverloads supplies the two-argument (context, attrs) constructor used by XML inflation,
     * with the style attribute defaulting to 0.
     */
    @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = ZERO_CONSTANT) :
            super(context, attrs, defStyleAttr) {
        // Inflated without attaching and then added by hand, so the inflated root can be passed
        // straight to the binding.
        val layoutInflater = LayoutInflater.from(context).inflate(
                R.layout.followers_connection_state,
                this,
                false)
        addView(layoutInflater)

        binding = FollowersConnectionStateBinding.bind(layoutInflater)

        // Uses this layout as the LifecycleOwner, so LiveData delivers updates only while its
        // lifecycle is active.
        viewModel.buttonsLiveData.observe(this) { viewState ->
            binding.apply {

                // Single-button state: for example FOLLOW with PRIMARY shows the follow text in
                // primary style. Enabled state and spinner come from the state, the decline button
                // is hidden, and the info text appears only for UNBLOCK.
                if (viewState is ConnectionButtonsState.UiState.OneButton) {
                    (socialActionButton as RtButton).apply {
                        showProgress = false
                        visibility = View.VISIBLE

                        text = context.getString(
                                when (viewState.buttonType) {
                                    ConnectionButtonsState.ButtonType.FOLLOW -> R.string.followers_connection_state_action_follow
                                    ConnectionButtonsState.ButtonType.FOLLOW_BACK -> R.string.followers_connection_state_action_follow_back
                                    ConnectionButtonsState.ButtonType.REQUEST_SENT -> R.string.followers_connection_state_requested
                                    ConnectionButtonsState.ButtonType.FOLLOWING -> R.string.followers_connection_state_following
                                    ConnectionButtonsState.ButtonType.UNBLOCK -> R.string.followers_connection_state_action_unblock
                                })

                        type = when (viewState.buttonStyle) {
                            ConnectionButtonsState.ButtonStyle.PRIMARY -> ButtonType.PRIMARY
                            ConnectionButtonsState.ButtonStyle.SECONDARY -> ButtonType.SECONDARY
                        }

                        isEnabled = viewState.buttonEnabled
                        showProgress = viewState.loadingState
                    }

                    (declineButton as RtButton).apply {
                        visibility = View.GONE
                    }
                    followRequestContextInfo.apply {
                        if (viewState.buttonType == ConnectionButtonsState.ButtonType.UNBLOCK) {
                            visibility = View.VISIBLE
                            setText(R.string.followers_connection_state_blocked_info)
                        } else {
                            visibility = View.GONE
                        }
                    }
                } else if (viewState is ConnectionButtonsState.UiState.AcceptDeclineButtons) {
                    (socialActionButton as RtButton).apply {
                        visibility = View.VISIBLE

                        text = context.getString(R.string.followers_connection_state_action_accept)

                        type = ButtonType.PRIMARY

                        isEnabled = true
                        showProgress = viewState.acceptButtonLoading
                    }
                    (declineButton as RtButton).apply {
                        visibility = View.VISIBLE
                        showProgress = viewState.declineButtonLoading
                    }
                    followRequestContextInfo.apply {
                        visibility = View.VISIBLE
                        setText(
                                if (viewState.alreadyFollowing) {
                                    R.string.followers_connection_state_request_context_info_following
                                } else {
                                    R.string.followers_connection_state_request_context_info_not_following
                                })
                    }
                }
            }
        }


        // Copies the three menu flags, then invalidateOptionsMenu makes the activity rebuild its
        // menu so it can read the new values; nothing is invalidated if the context is not an
        // Activity.
        viewModel.menuLiveData.observe(this) { viewState ->
            shouldShowRemoveFollowerCTA = viewState.showRemoveItem
            shouldShowBlockUserCTA = viewState.showBlockItem
            shouldShowUnblockUserCTA = viewState.showUnblockItem

            (context as? Activity)?.invalidateOptionsMenu()
        }

        // The lambda reads the listener field at event time, so a listener set after construction
        // still gets events, and one cleared on detach gets none.
        val loginUiEventObserver = SocialConnectionUiEventObserver(this, viewModel) { event ->
            onConnectionsChangedListener?.invoke(event)
        }
        viewModel.eventLiveData.observe(this, loginUiEventObserver)
        // The same view model call is made whatever label the button shows, whether follow, accept
        // or unblock.
        binding.socialActionButton.setOnClickListener {
            viewModel.onFollowClicked()
        }
        binding.declineButton.setOnClickListener {
            viewModel.declineRequest()
        }

        // Lets child views draw outside this layout's bounds.
        clipChildren = false
    }

    /**
     * Either connection may be null. The source is fixed to "social_profile" and the last field is
     * always empty.
     */
    fun loadConnectionState(
            otherUserId: String,
            otherUserName: String,
            outboundSocialConnection: SocialConnection?,
            inboundSocialConnection: SocialConnection?) {
        viewModel.applyConnectionData(
                ConnectionStateData(
                        otherUserId,
                        otherUserName,
                        outboundSocialConnection,
                        inboundSocialConnection,
                        "social_profile",
                        ""
                ))
    }

    fun setOnRefreshProfile(onConnectionsChangedListener: (ConnectionsChangedEvent) -> Unit) {
        this.onConnectionsChangedListener = onConnectionsChangedListener
    }

    /**
     * Passes the option to showOptions; a resulting ShowOptions event is turned into a
     * confirmation dialog by the event observer.
     */
    fun blockUser() {
        viewModel.showOptions(ConnectionStateViewModel.Option.BLOCK_USER)
    }

    fun removeFollower() {
        viewModel.showOptions(ConnectionStateViewModel.Option.REMOVE_FOLLOWER)
    }

    fun unblockUser() {
        viewModel.showOptions(ConnectionStateViewModel.Option.UNBLOCK_USER)
    }

    /**
     * The listener is cleared before the superclass detach, so the host is not called back once
     * this view is off-window.
     */
    override fun onDetachedFromWindow() {
        onConnectionsChangedListener = null
        super.onDetachedFromWindow()
    }

}
