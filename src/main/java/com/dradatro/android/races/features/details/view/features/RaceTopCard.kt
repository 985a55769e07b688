/*
 * Shows the race header card: title, participant count, start day and month, and either a join
 * button or an embedded RaceJoinedView. init inflates the layout into this CardView, checks its
 * children, builds a ViewRaceTopCardBinding and wires the join button to joinClickListener.
 * updateUiState then writes a TopCardViewState into the binding. It also reaches into the joined
 * card's own binding for that card's title, message and icons.
 */
package com.dradatro.android.races.features.details.view.features

import com.dradatro.android.races.features.details.viewmodel.TopCardViewState
import androidx.core.view.isVisible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.races.databinding.ViewRaceTopCardBinding
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.zendesk.R
import com.dradatro.android.results.lite.R as LiteR

class RaceTopCard @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int = R.attr.rtCardViewStyle
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding: ViewRaceTopCardBinding
    /**
     * Read at click time, so a handler assigned after construction still takes effect; until one
     * is assigned, clicks do nothing.
     */
    var joinClickListener: () -> Unit = {}

    init {
        val view = LayoutInflater
                .from(context)
                .inflate(LiteR.layout.view_race_top_card, this, false)
                .also { addView(it) }

        // Every child of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById(view, id) as T?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        requireChild<Guideline>(LiteR.id.guidelineLeft)
        requireChild<Guideline>(LiteR.id.guidelineRight)
        val raceDay = requireChild<TextView>(LiteR.id.raceDay)
        val raceJoinButton = requireChild<RtButton>(LiteR.id.raceJoinButton)
        // The joined card is found by id like any other child, so its own init has already built
        // its binding.
        val raceJoined = requireChild<RaceJoinedView>(LiteR.id.raceJoined)
        val raceMonth = requireChild<TextView>(LiteR.id.raceMonth)
        val raceParticipants = requireChild<TextView>(LiteR.id.raceParticipants)
        val raceTitle = requireChild<TextView>(LiteR.id.raceTitle)
        binding = ViewRaceTopCardBinding(view as ConstraintLayout, raceDay, raceJoinButton, raceJoined,
                raceMonth, raceParticipants, raceTitle)
        raceJoinButton.setOnClickListener { joinClickListener() }
    }

    /**
     * Shows the race's title, participants and start date, and either the join button or the
     * joined card with its icon, title and message.
     */
    fun updateUiState(state: TopCardViewState) = with(binding) {
        raceTitle.text = state.raceTitle
        raceParticipants.text = state.participants
        raceDay.text = state.day
        raceMonth.text = state.month
        // Clears any progress state on the join button on every update, whatever the new state is.
        raceJoinButton.setShowProgress(false)
        // The button and the joined card take separate flags, so the state decides whether one,
        // both or neither is shown.
        raceJoinButton.isVisible = state.showJoinButton
        raceJoined.isVisible = state.showJoinedCard
        with(raceJoined.binding) {
            raceJoinTitle.text = state.cardTitle
            raceJoinMessage.text = state.cardMessage
            raceCheckMarkLoginIcon.isVisible = state.showCheckMark
            raceNoJoinedIcon.isVisible = state.showCardIcon
            // The icon resource is set even when showCardIcon hides the icon.
            raceNoJoinedIcon.setImageResource(state.cardIcon)
        }
    }
}
