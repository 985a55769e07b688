package com.dradatro.android.creatorsclub.ui.membership.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dradatro.android.creatorsclub.databinding.ViewProfileCardComposeWrapperBinding
import com.dradatro.android.themes.compose.DradatroTheme

val membershipStatusPreview: @Composable () -> Unit = {
    MembershipStatus()
}

/**
 * Same preview as above, but rendered inside DradatroTheme rather than with no theme.
 */
val themedMembershipStatusPreview: @Composable () -> Unit = {
    DradatroTheme {
        membershipStatusPreview()
    }
}

/**
 * Hosts the membership status Compose content inside a View layout hierarchy.
 */
class MembershipStatusComposeWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Taking attrs lets the view be declared in XML. The binding inflates its layout straight into
     * this FrameLayout.
     */
    init {
        ViewProfileCardComposeWrapperBinding.inflate(LayoutInflater.from(getContext()), this).apply {
            wrapperComposeView.apply {
                // Dispose of the Composition when the view's LifecycleOwner is destroyed
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // The content is always the themed preview. No membership data is passed in.
                    themedMembershipStatusPreview()
                }
            }
        }
    }
}
