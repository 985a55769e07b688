/*
 * The see-more link is either hidden or shown with its text.
 */
package com.dradatro.android.groupsui.detail

sealed interface SeeMoreLinkUiModel {

    object Hidden : SeeMoreLinkUiModel

    data class Show(
        val linkText: String
    ) : SeeMoreLinkUiModel
}
