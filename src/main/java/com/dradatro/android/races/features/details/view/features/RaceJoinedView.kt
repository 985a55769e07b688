/*
 * Inflates the joined-state card straight into this ConstraintLayout and exposes its title,
 * message and two icons through a ViewRaceJoinedBinding, which RaceTopCard reads to fill in and
 * show or hide them.
 */
package com.dradatro.android.races.features.details.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.races.databinding.ViewRaceJoinedBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView

class RaceJoinedView @JvmOverloads constructor(context: Context,attrs: AttributeSet?, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: ViewRaceJoinedBinding
    init {
        // With a root and no attachToRoot flag, the layout's children are added directly to this
        // view. The child lookups and the binding root therefore use this, not a separate inflated
        // view.
        LayoutInflater.from(context)
                .inflate(R.layout.view_race_joined, this)

        // Every child of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById(this, id) as T?
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val raceCheckMarkLoginIcon = requireChild<RtImageView>(R.id.raceCheckMarkLoginIcon)
        val raceJoinMessage = requireChild<TextView>(R.id.raceJoinMessage)
        val raceJoinTitle = requireChild<TextView>(R.id.raceJoinTitle)
        val raceNoJoinedIcon = requireChild<RtImageView>(R.id.raceNoJoinedIcon)
        binding = ViewRaceJoinedBinding(this, raceCheckMarkLoginIcon, raceJoinMessage, raceJoinTitle, raceNoJoinedIcon)
    }
}
