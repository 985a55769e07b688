/*
 * Suspending tracking contract that EventAnalytics and ScreenAnalytics implement.
 */
package com.dradatro.android.latte.analytics

interface Analytics {

    suspend fun track()
}
