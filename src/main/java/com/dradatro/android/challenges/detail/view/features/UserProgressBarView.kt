/*
 * Shows a user's progress toward a goal through a data-bound layout inflated at construction. A
 * single bind call decides whether the progress group is visible and hands the model to the
 * binding.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.databinding.ViewUserProgressBarBinding
import com.dradatro.android.challenges.detail.viewmodel.UserProgressWithGoalUiModel

class UserProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: ViewUserProgressBarBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_user_progress_bar, this, true
    )

    fun bindProgressWithGoal(progressWithGoal: UserProgressWithGoalUiModel?, isMyChallenge: Boolean) {
        // Visible only if the model is non-null, showProgressBar is true and this is not the
        // user's own challenge. For example, a null model or isMyChallenge set to true gives GONE.
        binding.progressGroup.visibility = if (progressWithGoal?.showProgressBar == true && !isMyChallenge) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.setProgressWithGoalViewState(progressWithGoal)
    }
}
