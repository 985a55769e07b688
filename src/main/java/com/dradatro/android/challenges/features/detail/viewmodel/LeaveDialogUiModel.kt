/*
 * Action that carries the confirmation text for the leave dialog.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

data class LeaveDialogUiModel (val confirmationDialog: String) : Actions()
