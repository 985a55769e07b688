/*
 * Lets view-based layouts embed the Compose welcome card. It inflates a layout whose root is a
 * ComposeView, adds that as a child, sets the card elevation and renders the card inside the app
 * theme.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme

class WelcomeToAdiClubCardComposeWrapper(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    init {
        // With attachToRoot false the call returns the inflated root rather than this parent, and
        // addView attaches it.
        LayoutInflater.from(context).inflate(
            R.layout.view_welcome_to_adiclub_compose_wrapper,
            this,
            false
        ).let { view ->
            addView(view)
            // The layout's root has to be a ComposeView, or this cast throws.
            view as ComposeView
            elevation = resources.getDimension(com.dradatro.android.zendesk.R.dimen.elevation_card)
            // The composition is kept until the view tree's lifecycle is destroyed, not disposed
            // on each detach.
            view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            view.setContent {
                DradatroTheme {
                    WelcomeToAdiClubCard()
                }
            }
        }
    }
}
