/*
 * A ConstraintLayout that inflates the achievements empty-state layout into itself when it is
 * constructed. It exposes the generated binding so callers can reach its views.
 */
package com.dradatro.android.achievements.feature.badges.compact

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.achievements.databinding.ViewAchievementsEmptyStateBinding

class NoAchievementEmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    val binding = ViewAchievementsEmptyStateBinding.inflate(LayoutInflater.from(context), this, true)

}
