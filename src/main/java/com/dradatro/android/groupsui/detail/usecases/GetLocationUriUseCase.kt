package com.dradatro.android.groupsui.detail.usecases

import com.dradatro.android.groupsui.detail.viewmodel.GroupDetailsUiMapper

/**
 * The maps link of a community's location; the view model builds it, with the mapper's fallback
 * label.
 */
internal class GetLocationUriUseCase(val uiMapper: GroupDetailsUiMapper)
