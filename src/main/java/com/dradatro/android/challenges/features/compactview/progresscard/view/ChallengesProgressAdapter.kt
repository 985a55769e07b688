/*
 * An adapter for sliding progress cards showing challenges. Items arrive untyped and are cast to
 * ProgressItemUiModel, so any other item type throws ClassCastException. Items are diffed first by
 * identity fields, then by equality. Each bound card forwards clicks on its container to the
 * challenge-selected callback after the click delay.
 */
package com.dradatro.android.challenges.features.compactview.progresscard.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.R
import com.dradatro.android.challenges.features.compactview.ItemChallengeProgressCardView
import com.dradatro.android.challenges.features.compactview.progresscard.viewmodel.ProgressItemUiModel
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay
import com.dradatro.android.ui.components.slidingcards.SlidingCardsEmptyAdapter

class ChallengesProgressAdapter(
    private val onChallengeSelected: (Challenge) -> Unit
) : SlidingCardsEmptyAdapter<Any>() {

    /**
     * Items count as the same only when subtitle, challenge title, id and user status all match,
     * so a status change is treated as a new item rather than an update. Two items without
     * challenges match whenever their subtitles do, since their null fields compare equal.
     */
    override fun areItemsTheSame(oldItemUntyped: Any, newItemUntyped: Any): Boolean {
        val oldItem = oldItemUntyped as ProgressItemUiModel
        val newItem = newItemUntyped as ProgressItemUiModel
        val sameSubtitles = oldItem.subtitle == newItem.subtitle
        val sameTitles = oldItem.challenge?.title == newItem.challenge?.title
        val sameIds = oldItem.challenge?.id == newItem.challenge?.id
        val sameStatus = oldItem.challenge?.userStatus?.status == newItem.challenge?.userStatus?.status

        return sameSubtitles && sameTitles && sameIds && sameStatus
    }

    /**
     * Contents are compared as whole items, so a change in any shown field rebinds the row.
     */
    override fun areContentsTheSame(oldItemUntyped: Any, newItemUntyped: Any): Boolean {
        val oldItem = oldItemUntyped as ProgressItemUiModel
        val newItem = newItemUntyped as ProgressItemUiModel

        return oldItem == newItem
    }

    /**
     * Finds the card view inside the holder's content view by the container id from the imported
     * material R class. A missing view throws with that id's resource name.
     */
    override fun bindContent(itemUntyped: Any, viewHolder: SlidingCardsEmptyAdapter.CardViewHolder<Any>) {
        val item = itemUntyped as ProgressItemUiModel
        val containerView = viewHolder.contentView
        val itemChallengeProgressCardView =
            ViewBindings.findChildViewById<ItemChallengeProgressCardView>(containerView, R.id.container)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + containerView.resources.getResourceName(R.id.container)
                )
        // The card's root view is expected to be a ConstraintLayout
        containerView as ConstraintLayout

        itemChallengeProgressCardView.setState(item)

        // The listener captures this item, so each rebind replaces it with the current one. Items
        // without a challenge ignore clicks.
        containerView.setOnClickListener { view ->
            view.runWithClickDelay {
                item.challenge?.let {
                    onChallengeSelected(it)
                }
            }
        }
    }

    /**
     * The layout inflated for each card comes from the app's own R, not the imported material R.
     */
    override val layoutResId = com.dradatro.android.results.lite.R.layout.item_challenge_progress_card

    companion object {
        /**
         * A click on a card, as bindContent handles it: after the click delay, the card's challenge
         * goes to the adapter's listener; a card without a challenge ignores it.
         */
        fun onItemClicked(item: ProgressItemUiModel, adapter: ChallengesProgressAdapter, view: View) {
            view.runWithClickDelay {
                item.challenge?.let { adapter.onChallengeSelected(it) }
            }
        }
    }
}
