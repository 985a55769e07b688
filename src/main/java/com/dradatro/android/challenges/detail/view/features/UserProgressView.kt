/*
 * Shows a user's challenge progress in three independent sections (progress without a goal, first
 * activity and rank) inside one data-bound layout inflated at construction. Each bind method
 * toggles only its own group and then passes its model to the binding, so the methods can be
 * called in any order and each call changes only its own section. A section stays hidden when its
 * model is null, its flag is false or isMyChallenge is true.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.databinding.ViewUserProgressBinding
import com.dradatro.android.challenges.detail.viewmodel.UserProgressFirstActivityUiModel
import com.dradatro.android.challenges.detail.viewmodel.UserProgressWithoutGoalUiModel
import com.dradatro.android.challenges.detail.viewmodel.UserRankUiModel

/**
 * View to display the progress of a user in a challenge.
 *
 * Each section of this view is displayed if its ui model marks it as visible
 * and it is not the user's own challenge, the section will be hidden otherwise.
 */
class UserProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: ViewUserProgressBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_user_progress, this, true
    )

    fun bindProgressWithoutGoal(progressWithoutGoal: UserProgressWithoutGoalUiModel?, isMyChallenge: Boolean) {
        // The safe call compared with true turns a null model into false, so a missing model hides
        // the group instead of throwing.
        binding.withoutGoalGroup.visibility = if (progressWithoutGoal?.isProgressVisible == true && !isMyChallenge) {
            VISIBLE
        } else {
            GONE
        }
        // The model is set even when the group is hidden, null included, so the binding holds the
        // latest state.
        binding.setProgressWithoutGoalViewState(progressWithoutGoal)
    }

    fun bindFirstActivityProgress(firstActivityProgress: UserProgressFirstActivityUiModel?, isMyChallenge: Boolean) {
        binding.firstActivityGroup.visibility = if (firstActivityProgress?.isFirstActivityVisible == true && !isMyChallenge) {
            VISIBLE
        } else {
            GONE
        }
        binding.setFirstActivityViewState(firstActivityProgress)
    }

    fun bindUserRank(userRank: UserRankUiModel?, isMyChallenge: Boolean) {
        binding.userRankGroup.visibility = if (userRank?.isRankVisible == true && !isMyChallenge) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.setUserRankViewState(userRank)
    }
}
