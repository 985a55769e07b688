/*
 * Bundles a question fragment with its call-to-action text and two flags; only showElevation can
 * be changed after construction.
 */
package com.dradatro.android.results.features.fitnesstest.questions

import androidx.fragment.app.Fragment

data class PageData(val questionFragment: Fragment,
                    val ctaText: String,
                    var showElevation: Boolean = false,
                    val ctaEnabled: Boolean = false)
