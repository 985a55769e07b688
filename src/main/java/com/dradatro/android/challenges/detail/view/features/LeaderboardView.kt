/*
 * Leaderboard entry point that inflates a fixed layout at construction, after which callers fill
 * in its title, subtitle and icon by resource id. Each setter looks up its child view again
 * instead of caching it, so the setters can be called in any order at any time after init.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dradatro.android.challenges.R

class LeaderboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_challenges_leaderboard_entry_point, this)
    }

    fun setTitle(@StringRes resId: Int) {
        findViewById<TextView>(R.id.leaderboardTitle).text = context.getString(resId)
    }

    fun setSubtitle(@StringRes resId: Int) {
        findViewById<TextView>(R.id.leaderboardSubtitle).text = context.getString(resId)
    }

    /**
     * ContextCompat resolves the drawable with the context's theme across API levels.
     */
    fun setIcon(@DrawableRes resId: Int) {
        findViewById<ImageView>(R.id.leaderboardIcon).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                resId
            )
        )
    }
}
