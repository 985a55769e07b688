package com.dradatro.android.groupsui.detail.usecases

/**
 * The group details menu; the view model builds its entries from the group.
 */
internal class GetGroupDetailsMenuUseCase
