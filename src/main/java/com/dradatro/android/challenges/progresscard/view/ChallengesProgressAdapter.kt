/*
 * Binds each ProgressItem into a sliding card, showing either the challenge content (banner, time
 * badge, title, participants) or an error icon and text when the item has no challenge. Colours
 * depend on isEnded: ended cards get black text and a white badge, running cards get white text
 * and a badge tinted with the theme's colorPrimary. Diffing compares participants and the
 * challenge's title, id and user status. A click passes the item's challenge to onItemClick.
 */
package com.dradatro.android.challenges.progresscard.view

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import bolts.AppLinks

import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.progresscard.viewmodel.ProgressItem
import com.dradatro.android.events.data.Challenge
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.components.badge.RtBadge
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.components.slidingcards.SlidingCardsEmptyAdapter

import android.view.View
import android.widget.TextView

/**
 * Adapter used to display the challenge progress cards.
 */
internal class ChallengesProgressAdapter(
    private val onItemClick: (Challenge) -> Unit
) : SlidingCardsEmptyAdapter() {
    override fun getLayoutId(): Int = R.layout.item_challenge_progress_card

    /**
     * Items match when the participants text and the challenge's title, id and user status all
     * match; a null on both sides counts as equal, so two challenge-less items with the same
     * participants match. Both casts throw ClassCastException if the list holds anything other
     * than ProgressItem.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ProgressItem).participants == (newItem as ProgressItem).participants
            && oldItem.challenge?.title == newItem.challenge?.title
            && oldItem.challenge?.id == newItem.challenge?.id
            && oldItem.challenge?.userStatus?.status == newItem.challenge?.userStatus?.status
    }

    /**
     * Uses the same four-field test as areItemsTheSame, so any change to those fields counts as
     * both a different item and different content.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ProgressItem).participants == (newItem as ProgressItem).participants
            && oldItem.challenge?.title == newItem.challenge?.title
            && oldItem.challenge?.id == newItem.challenge?.id
            && oldItem.challenge?.userStatus?.status == newItem.challenge?.userStatus?.status
    }

    override fun bindView(item: Any, holder: SlidingCardsEmptyAdapter.CardViewHolder) {
        val challengeItem = item as ProgressItem
        val view = holder.itemView

        view.findViewById<Group>(R.id.challengeGroup).visibility = View.VISIBLE

        // The icon is only set when errorIcon is non-null; otherwise the drawable already in the
        // view is left as it is.
        challengeItem.errorIcon?.let {
            view.findViewById<RtImageView>(R.id.errorIcon).setImageDrawable(ContextCompat.getDrawable(view.context, it))
        }
        view.findViewById<TextView>(R.id.errorTitle).text = challengeItem.errorText

        // These two lines make exactly one group visible: a null challenge hides the challenge
        // content and shows the error group, and a present challenge does the opposite.
        view.findViewById<Group>(R.id.challengeGroup).visibility = if (challengeItem.challenge != null) View.VISIBLE else View.GONE
        view.findViewById<Group>(R.id.errorGroup).visibility = if (challengeItem.challenge == null) View.VISIBLE else View.GONE

        AppLinks.o1(view.findViewById<RtImageView>(R.id.imageHeader), challengeItem.challenge?.bannerUrl, challengeItem.isEnded)

        val colorBlack = ContextCompat.getColor(view.context, R.color.black)

        val colorWhite = ContextCompat.getColor(view.context, R.color.white)

        // Ended gives a white background with black text; running gives the theme's colorPrimary
        // background with white text.
        view.findViewById<RtBadge>(R.id.timeOfTheChallenges).apply {
            text = challengeItem.timeText
            if (challengeItem.isEnded) {
                setBackgroundColor(colorWhite)
                setTextColor(colorBlack)
            } else {
                setBackgroundColor(ResultsUtils.getColorFromAttribute(context, R.attr.colorPrimary))
                setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }

        // The title and participants below use black when ended and white otherwise.
        view.findViewById<TextView>(R.id.title).apply {
            text = challengeItem.challenge?.title
            if (challengeItem.isEnded) {
                setTextColor(colorBlack)
            } else {
                setTextColor(colorWhite)
            }
        }

        view.findViewById<TextView>(R.id.participants).apply {
            text = challengeItem.participants
            if (challengeItem.isEnded) {
                setTextColor(colorBlack)
            } else {
                setTextColor(colorWhite)
            }
        }

        view.setOnClickListener {
            AppLinks.I1(it) {
                (challengeItem.challenge as? Challenge)?.let {
                    onItemClick(it)
                }
            }
        }
    }
}
