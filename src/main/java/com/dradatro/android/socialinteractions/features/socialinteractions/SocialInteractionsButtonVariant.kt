/*
 * A closed set of three variants for the social-interactions buttons, so a when over them can
 * cover every case.
 */
package com.dradatro.android.socialinteractions.features.socialinteractions

sealed class SocialInteractionsButtonVariant {
    object Baseline: SocialInteractionsButtonVariant()

    object Mirrored: SocialInteractionsButtonVariant()

    object Vertical: SocialInteractionsButtonVariant()
}
