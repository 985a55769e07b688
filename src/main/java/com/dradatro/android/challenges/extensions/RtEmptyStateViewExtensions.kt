/*
 * Binds an optional error state to an empty-state view: a state fills in the texts, icon and
 * button visibility and shows the view, while null hides it.
 */
package com.dradatro.android.challenges.extensions

import android.view.View
import androidx.core.content.ContextCompat
import com.dradatro.android.challenges.features.detail.viewmodel.ErrorViewState
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

fun RtEmptyStateView.bindState(state: ErrorViewState?) {
    if (state != null) {
        // A null header leaves the current title unchanged.
        state.headerText?.let { this.title = it }
        this.mainMessage = state.mainText
        this.ctaButtonText = state.ctaText
        this.iconDrawable = ContextCompat.getDrawable(context, state.iconRes)
        this.visibility = View.VISIBLE
        this.setCtaButtonVisibility(state.isCtaButtonVisible)
    } else {
        this.visibility = View.GONE
    }
}
