/*
 * Error state model holding an icon resource and nullable title, message and cta text.
 */
package com.dradatro.android.userprofile.items.basic.viewmodel

data class ErrorUiModel(val iconResId: Int, val title: String?, val message: String?, val cta: String?) : UiModel(State.ERROR)
