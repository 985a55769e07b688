package com.dradatro.android.groupsui.detail.usecases

import com.dradatro.android.groupsui.detail.viewmodel.GroupDetailsUiMapper
import com.dradatro.android.user2.UserRepo

/**
 * The join section's options; the view model builds them from the user's age and the mapper's
 * texts.
 */
internal class GetJoinOptionsUseCase(val uiMapper: GroupDetailsUiMapper, val userRepo: UserRepo)
