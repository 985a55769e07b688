package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.databinding.ViewComparisonUsersProgressBinding
import com.dradatro.android.challenges.detail.viewmodel.ComparisonUsersUiModel

/**
 * View to display the progress comparison between users.
 *
 * The view is displayed if the comparison is visible and it is not the user's own challenge,
 * the view will be hidden otherwise.
 */
class ComparisonUsersProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated once at construction and attached to this view; later binds reuse the same binding.
     */
    var binding: ViewComparisonUsersProgressBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_comparison_users_progress, this, true
    )

    /**
     * Hidden on a null model, when isComparisonVisible is false, or for the user's own challenge.
     */
    fun bindComparisonUsers(comparisonUsers: ComparisonUsersUiModel?, isMyChallenge: Boolean) {
        visibility = if (comparisonUsers?.isComparisonVisible == true && !isMyChallenge) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A null model only hides the view and leaves the previous binding values in place.
        // isMyChallenge is not pushed to the layout in that case either.
        comparisonUsers?.let { uiModel ->
            binding.comparisonUsersUiModel = uiModel
            binding.setIsMyChallenge(isMyChallenge)
        }
    }
}
