/*
 * Lets XML layouts host the Compose points-and-level screen. It inflates a layout whose root must
 * be a ComposeView, adds that view as a child, and sets the themed screen as its content.
 */
package com.dradatro.android.creatorsclub.ui.adiclubpointsandlevel.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme

class AdiClubPointsAndLevelWrapper(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot false, the inflated root itself is returned, so addView attaches it.
        val view = inflater.inflate(
            R.layout.view_adi_club_points_and_level_wrapper,
            this,
            false
        )
        addView(view)
        // This throws ClassCastException if the layout root is not a ComposeView.
        val composeView = view as ComposeView
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view detaches.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            DradatroTheme {
                AdiClubPointsAndLevelScreen()
            }
        }
    }
}
