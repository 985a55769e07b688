/*
 * Sealed base for the profile UI models, each of which passes a State to the constructor.
 */
package com.dradatro.android.userprofile.items.basic.viewmodel

sealed class UiModel(state: State)
