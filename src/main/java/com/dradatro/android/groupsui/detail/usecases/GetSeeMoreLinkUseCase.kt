package com.dradatro.android.groupsui.detail.usecases

/**
 * The group's see-more link; the view model reads it from the group.
 */
internal class GetSeeMoreLinkUseCase
