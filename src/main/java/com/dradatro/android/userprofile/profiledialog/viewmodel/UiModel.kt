/*
 * Sealed base for the dialog's UI states, each carrying its State.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel

sealed class UiModel(val state: State)
