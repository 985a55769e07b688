/*
 * One adapter row: its key, visibility, top-spacing flag and view factory.
 */
package com.dradatro.android.activitydetails.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

data class ModuleViewItem(
    val key: String,
    val isVisible: Boolean,
    val needsSpacingTop: Boolean,
    val getView: (Context, ViewGroup) -> View
)
