/*
 * Wraps an activity-details module in a ModuleViewItem keyed by the module key's string form. View
 * creation is deferred, so module.createView runs only when the getView lambda is invoked with a
 * context and parent.
 */
package com.dradatro.android.activitydetails.usecase

import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.ui.ModuleViewItem

internal object BuildModuleViewItemsUseCase {
    fun toModuleViewItem(
        module: ActivityDetailsModule<*>,
        isVisible: Boolean,
        needsSpacingTop: Boolean
    ): ModuleViewItem {
        return ModuleViewItem(
            key = module.key.toString(),
            isVisible = isVisible,
            needsSpacingTop = needsSpacingTop,
            getView = { context, parent -> module.createView(context, parent) }
        )
    }
}
