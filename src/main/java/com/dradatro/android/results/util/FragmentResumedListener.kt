/*
 * Callback for telling a listener that a fragment has resumed.
 */
package com.dradatro.android.results.util

interface FragmentResumedListener {
    fun onFragmentResumed()
}
