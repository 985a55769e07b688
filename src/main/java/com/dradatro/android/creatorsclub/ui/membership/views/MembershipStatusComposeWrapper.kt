package com.dradatro.android.creatorsclub.ui.membership.views

import androidx.compose.runtime.Composable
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
