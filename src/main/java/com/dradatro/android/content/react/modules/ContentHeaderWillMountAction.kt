/*
 * Stateless function object that ignores its activity and tells every registered header lifecycle
 * listener that the header will mount.
 */
package com.dradatro.android.content.react.modules

import android.app.Activity
import com.dradatro.android.content.react.DradatroReactManager

object ContentHeaderWillMountAction : Function1<Activity, Unit> {
    override fun invoke(p1: Activity) {
        DradatroReactManager.getInstance().headerLifecycleListeners.forEach { it.onHeaderWillMount() }
    }
}
