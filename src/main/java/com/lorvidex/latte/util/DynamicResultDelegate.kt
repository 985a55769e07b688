/*
 * Two maps from integer keys to CompletableDeferred values, one for ActivityResult objects and one
 * for Boolean results.
 */
package com.lorvidex.latte.util

import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CompletableDeferred

internal class DynamicResultDelegate(fragment: Fragment){
    val activityResultDeferreds = HashMap<Int, CompletableDeferred<ActivityResult>>()
    val booleanResultDeferreds = HashMap<Int, CompletableDeferred<Boolean>>()
}
