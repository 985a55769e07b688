/*
 * Refreshes the participant avatar cluster on the challenge's top card from a participants UI
 * model. It animates the change with a delayed transition on the activity's root view.
 */
package com.dradatro.android.challenges.features.detail.view

import android.view.View
import androidx.transition.TransitionManager
import com.dradatro.android.challenges.features.detail.viewmodel.ParticipantsUiModel
import com.dradatro.android.challenges.features.participants.AvatarClusterView

internal fun updateParticipants(
    activity: ChallengeDetailsActivity,
    participants: ParticipantsUiModel
) {
    // The transition starts before the null check, so it begins even when there is no avatar model
    // and nothing below runs.
    TransitionManager.beginDelayedTransition(activity.binding.root, null)
    val participantsModel = participants.avatarClusterUiModel ?: return
    with (activity.binding.challengeContentView) {
        // Avatars stay hidden while the options menu is ready, whatever the model's show flag
        // says.
        val showAvatars = participants.show && !activity.isOptionsMenuReady
        contentBinding.topCardView.binding.avatarClusterView.apply {
            if (showAvatars) {
                with (binding) {
                    nameText.text = participantsModel.label
                    with(AvatarClusterView) {
                        firstAvatarImage.loadAvatar(participantsModel.avatarAt(0))
                        secondAvatarImage.loadAvatar(participantsModel.avatarAt(1))
                        thirdAvatarImage.loadAvatar(participantsModel.avatarAt(2))
                    }
                }
            }
            // When hidden, the label and images keep their previous values; only visibility
            // changes.
            visibility = if (showAvatars) View.VISIBLE else View.GONE
        }
    }
}
