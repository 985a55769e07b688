/*
 * A compact challenge progress card that inflates its layout into itself at construction and keeps
 * the binding. setState then fills the banner image, time text, title and participants line from a
 * progress item model.
 */
package com.dradatro.android.challenges.features.compactview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.challenges.databinding.ViewChallengeProgressBinding
import com.dradatro.android.challenges.extensions.loadImage
import com.dradatro.android.challenges.features.compactview.progresscard.viewmodel.ProgressItemUiModel
import com.dradatro.android.results.lite.R

class ItemChallengeProgressCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    internal val binding: ViewChallengeProgressBinding

    init {
        // Inflated with this view as parent, so the layout's views are attached here before bind
        // looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_challenge_progress, this)
        binding = ViewChallengeProgressBinding.bind(this)
    }

    internal fun setState(model: ProgressItemUiModel) {
        with(binding) {
            // A model without a challenge loads a null banner url and leaves the title empty.
            imageHeader.loadImage(model.challenge?.bannerUrl)
            timeOfTheChallenges.text = model.timeOfTheChallenges
            title.text = model.challenge?.title
            participants.text = model.subtitle
        }
    }
}
