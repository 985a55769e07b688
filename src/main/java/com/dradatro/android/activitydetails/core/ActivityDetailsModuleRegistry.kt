/*
 * Resolves a module for a key. Registered factories take precedence, and moduleProviders serves as
 * the fallback.
 */
package com.dradatro.android.activitydetails.core

object ActivityDetailsModuleRegistry : ActivityDetailsModuleFactory {
    val moduleProviders: MutableMap<ActivityDetailsModuleKey, (ActivityDetailsData?) -> ActivityDetailsModule<*>> =
        mutableMapOf()

    val factories: HashSet<ActivityDetailsModuleFactory> = hashSetOf()

    override fun getModule(
        moduleKey: ActivityDetailsModuleKey,
        activityDetailsData: ActivityDetailsData
    ): ActivityDetailsModule<*>? {
        // Every factory is called, because mapNotNull is not lazy, and the first non-null result
        // wins. HashSet order is unspecified, so when two factories answer, which one wins is not
        // fixed.
        return factories.mapNotNull { factory -> factory.getModule(moduleKey, activityDetailsData) }
            .firstOrNull() ?: moduleProviders[moduleKey]?.invoke(activityDetailsData)
    }
}
