/*
 * Shows a collaborative challenge's progress by inflating a data-bound layout into this
 * ConstraintLayout at construction. Callers then push a ui model and an ownership flag into the
 * binding, and the layout expressions do the rendering.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.databinding.ViewCollaborativeProgressBinding
import com.dradatro.android.challenges.detail.viewmodel.CollaborativeChallengeUiModel

/**
 * View to display the progress of a collaborative challenge.
 */
class CollaborativeProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the layout becomes this view's child before any
     * bind call.
     */
    var binding: ViewCollaborativeProgressBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_collaborative_progress, this, true
    )

    fun bindCollaborativeChallenge(challenge: CollaborativeChallengeUiModel?, isMyChallenge: Boolean) {
        binding.collaborativeChallengeUiModel = challenge
        binding.completed = isMyChallenge
    }
}
