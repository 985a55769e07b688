/*
 * Renders a mixed RecyclerView list of section headers, user rows and placeholders, mapping each
 * ListItem subtype to view type 0, 1 or 2 and a matching view holder. Binding a user row sets the
 * avatar, the name, an optional status label and one of three button layouts chosen from
 * ConnectionButtonsState.UiState, and routes clicks to the holder's callbacks. Header rows take
 * their title from the header type. DiffCallback matches users by guid, headers by type and
 * placeholders by list position. It also treats a placeholder replaced by a user at the same
 * position as the same item.
 */
package com.dradatro.android.followers.connections.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dradatro.android.followers.connections.data.ListItem
import com.dradatro.android.followers.connections.view.viewholders.ConnectionManagementViewHolder
import com.dradatro.android.followers.connections.view.viewholders.HeaderViewHolder
import com.dradatro.android.followers.connections.view.viewholders.PlaceholderViewHolder
import com.dradatro.android.followers.connections.view.viewholders.SocialUserViewHolder
import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import kotlin.NoWhenBranchMatchedException

/**
 * The three callbacks are handed to every SocialUserViewHolder; the button clicks reach the state
 * callbacks through the holder.
 */
class ConnectionManagementAdapter(
    private val onUserClick: (SocialUser) -> Unit,
    private val onPrimaryStateClick: (SocialUserStateUi) -> Unit,
    private val onSecondaryStateClick: (SocialUserStateUi) -> Unit
) : ListAdapter<ListItem, ConnectionManagementViewHolder>(DiffCallback()) {

    /**
     * viewType comes from getItemViewType; any value other than 0 or 1 yields a placeholder
     * holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ConnectionManagementViewHolder {
        // view types: 0 = header, 1 = user, 2 = placeholder
        return when (viewType) {
            0 -> HeaderViewHolder(parent)
            1 -> SocialUserViewHolder(parent, onUserClick, onPrimaryStateClick, onSecondaryStateClick)
            else -> PlaceholderViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: ConnectionManagementViewHolder, position: Int) {
        when (holder) {
            is SocialUserViewHolder -> {
                // The cast holds because only User items get view type 1, and holders are recycled
                // only within their own view type.
                val item = getItem(position) as ListItem.User
                val data = item.user
                val viewBinding = holder.binding
                val socialUser = data.socialUser
                // Listeners are set again on every bind, so a recycled row never reports its
                // previous user.
                viewBinding.itemParent.setOnClickListener { holder.onUserClick(socialUser) }
                val context = holder.itemView.context
                // Loads the avatar as a circle, with a placeholder drawable set on the builder.
                val builder = ImageBuilder.create(context)
                builder.url = socialUser.avatarUrl
                builder.transformations.add(CircleCrop())
                builder.placeholderResId = R.drawable.img_user_placeholder
                viewBinding.itemAvatar.loadImage(builder)
                viewBinding.itemName.text = socialUser.fullName

                val stateLabel = viewBinding.itemLabel
                // Maps the label enum by ordinal: 0 is request sent, 1 is request accepted, 2 is
                // no label, and anything higher throws. Reordering the enum's constants changes
                // which text appears.
                val label = when (data.labelState.ordinal) {
                    0 -> stateLabel.context.getString(R.string.followers_connection_management_follower_request_sent)
                    1 -> stateLabel.context.getString(R.string.followers_connection_management_follow_request_accepted)
                    2 -> ""
                    else -> throw NoWhenBranchMatchedException()
                }
                // An empty label, as for ordinal 2, removes the view from the layout.
                if (label.isEmpty()) {
                    stateLabel.visibility = View.GONE
                } else {
                    stateLabel.visibility = View.VISIBLE
                    stateLabel.text = label
                }

                val circularSecondaryButton = viewBinding.circularSecondaryButton
                val circularPrimaryButton = viewBinding.circularPrimaryButton
                val socialActionButton = viewBinding.socialActionButton
                val buttonParent = viewBinding.buttonParent
                // A recycled row keeps its last visibility settings, so each branch sets every
                // button it depends on; NoButton hides only the shared parent.
                when (val uiState = data.buttonState) {
                    is ConnectionButtonsState.UiState.OneButton -> {
                        buttonParent.visibility = View.VISIBLE
                        // Progress is cleared before the text and type change, then set to the
                        // real loading state at the end of the branch.
                        socialActionButton.setShowProgress(false)
                        socialActionButton.visibility = View.VISIBLE
                        // By ordinal: 0 is follow, 1 is follow back, 2 is requested, 3 is
                        // following, 4 is unblock; a higher ordinal throws.
                        val textRes = when (uiState.buttonType.ordinal) {
                            0 -> R.string.followers_connection_state_action_follow
                            1 -> R.string.followers_connection_state_action_follow_back
                            2 -> R.string.followers_connection_state_requested
                            3 -> R.string.followers_connection_state_following
                            4 -> R.string.followers_connection_state_action_unblock
                            else -> throw NoWhenBranchMatchedException()
                        }
                        socialActionButton.setText(socialActionButton.context.getString(textRes))
                        socialActionButton.setType(
                            when (uiState.buttonStyle.ordinal) {
                                0 -> ButtonType.PRIMARY
                                1 -> ButtonType.SECONDARY
                                else -> throw NoWhenBranchMatchedException()
                            }
                        )
                        socialActionButton.isEnabled = uiState.buttonEnabled
                        socialActionButton.setShowProgress(uiState.loadingState)
                        circularPrimaryButton.visibility = View.GONE
                        circularSecondaryButton.visibility = View.GONE
                    }
                    is ConnectionButtonsState.UiState.AcceptDeclineButtons -> {
                        buttonParent.visibility = View.VISIBLE
                        val acceptInProgress = uiState.acceptButtonLoading
                        val declineInProgress = uiState.declineButtonLoading

                        circularPrimaryButton.setShowProgress(false)
                        circularPrimaryButton.visibility = View.VISIBLE
                        // Both circular buttons are disabled while either request runs. For
                        // example, if accept is loading, both are disabled, the checkmark gives
                        // way to a spinner, and decline keeps its close icon.
                        circularPrimaryButton.isEnabled = !acceptInProgress && !declineInProgress
                        if (acceptInProgress) {
                            circularPrimaryButton.setIcon(null)
                        } else {
                            circularPrimaryButton.setIcon(R.drawable.ic_checkmark)
                        }
                        circularPrimaryButton.setShowProgress(acceptInProgress)

                        circularSecondaryButton.setShowProgress(false)
                        circularSecondaryButton.visibility = View.VISIBLE
                        circularSecondaryButton.isEnabled = !acceptInProgress && !declineInProgress
                        if (declineInProgress) {
                            circularSecondaryButton.setIcon(null)
                        } else {
                            circularSecondaryButton.setIcon(R.drawable.ic_close_x)
                        }
                        circularSecondaryButton.setShowProgress(declineInProgress)

                        socialActionButton.visibility = View.GONE
                    }
                    is ConnectionButtonsState.UiState.NoButton -> {
                        buttonParent.visibility = View.GONE
                    }
                }
                // Set after the when for every state, NoButton included; the single action button
                // and the accept button share the primary callback, and each callback receives the
                // row's full data.
                socialActionButton.setOnClickListener { holder.onPrimaryButtonClick(data) }
                circularPrimaryButton.setOnClickListener { holder.onPrimaryButtonClick(data) }
                circularSecondaryButton.setOnClickListener { holder.onSecondaryButtonClick(data) }
            }
            is HeaderViewHolder -> {
                val item = getItem(position) as ListItem.Header
                val view = holder.itemView as RtCompactView
                val context = view.context
                // Header type by ordinal: 0 is pending and 1 is followers; anything else throws.
                val titleRes = when (item.type.ordinal) {
                    0 -> R.string.followers_connection_management_pending
                    1 -> R.string.followers_connection_management_followers
                    else -> throw NoWhenBranchMatchedException()
                }
                view.setTitle(context.getString(titleRes))
            }
            is PlaceholderViewHolder -> {
                // nothing to bind
            }
        }
    }

    /**
     * Must agree with onCreateViewHolder: header 0, user 1, placeholder 2. The when has no else,
     * so every ListItem subtype must be listed here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ListItem.Header -> 0
        is ListItem.User -> 1
        is ListItem.Placeholder -> 2
    }

    class DiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // Full equality, so any change to a user's label or button state rebinds that row.
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return when {
                // Checked before the class test, so a placeholder and a user with the same
                // positionInList, such as 3 and 3, count as the same item; DiffUtil then reports a
                // change instead of a removal and an insertion.
                oldItem is ListItem.Placeholder && newItem is ListItem.User && oldItem.positionInList == newItem.positionInList -> true
                // From here on both items share a class, which makes the casts below hold.
                oldItem::class != newItem::class -> false
                else -> when (oldItem) {
                    is ListItem.User -> oldItem.user.socialUser.guid == (newItem as ListItem.User).user.socialUser.guid
                    is ListItem.Header -> oldItem.type == (newItem as ListItem.Header).type
                    is ListItem.Placeholder -> oldItem.positionInList == (newItem as ListItem.Placeholder).positionInList
                }
            }
        }
    }
}
