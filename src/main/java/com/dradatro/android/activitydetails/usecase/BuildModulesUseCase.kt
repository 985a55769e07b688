/*
 * Turns an ordered list of module keys into module instances for one activity's data. The registry
 * acts as the factory, and every module it returns is handed the shared tracker. The result keeps
 * the order of the keys.
 */
package com.dradatro.android.activitydetails.usecase

import com.dradatro.android.activitydetails.DefaultActivityDetailsTracker
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleFactory
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleRegistry
import com.dradatro.android.activitydetails.core.ActivityDetailsTracker
import com.dradatro.android.activitydetails.repo.ActivityDetailsBuilder
import com.dradatro.android.activitydetails.repo.DefaultActivityDetailsBuilder

internal class BuildModulesUseCase(
    builder: DefaultActivityDetailsBuilder,
    moduleFactory: ActivityDetailsModuleRegistry,
    tracker: DefaultActivityDetailsTracker
) {

    /**
     * Exposed to the package but not read anywhere in this class.
     */
    internal val moduleKeysProvider: ActivityDetailsBuilder = builder
    private val moduleFactory: ActivityDetailsModuleFactory = moduleFactory
    private val tracker: ActivityDetailsTracker = tracker

    fun buildModules(
        moduleKeys: List<ActivityDetailsModuleKey>,
        activityDetailsData: ActivityDetailsData
    ): List<ActivityDetailsModule<*>> {
        // Keys for which the factory returns null are skipped, so the result can be shorter than
        // moduleKeys. A duplicate key yields one module per occurrence.
        val modules = mutableListOf<ActivityDetailsModule<*>>()

        moduleKeys.forEach { moduleKey ->
            moduleFactory.getModule(moduleKey, activityDetailsData)?.apply {
                // inject stuff
                this.tracker = this@BuildModulesUseCase.tracker
            }?.let { modules.add(it) }
        }

        return modules.toMutableList()
    }
}
