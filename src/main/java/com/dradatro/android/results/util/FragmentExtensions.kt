/*
 * Reports whether a fragment currently has its view created.
 */
package com.dradatro.android.results.util

import androidx.fragment.app.Fragment

fun Fragment.hasView() = view != null
