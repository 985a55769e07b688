/*
 * Registers module factories listed in the app's manifest meta-data when androidx.startup runs
 * this initializer. Every meta-data key whose value is the string "uad.factory" is read as a class
 * name. Each such class is instantiated and added to ActivityDetailsModuleRegistry.factories.
 */
package com.dradatro.android.activitydetails

import android.content.Context
import android.content.pm.PackageManager.GET_META_DATA
import androidx.startup.Initializer
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleFactory
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleRegistry

class ActivityDetailsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, GET_META_DATA)
        (applicationInfo.metaData ?: return).keySet()
            .filter { applicationInfo.metaData[it] == "uad.factory" }
            .forEach { metaDataKey ->
                val clazz = Class.forName(metaDataKey)
                // A class that does not implement ActivityDetailsModuleFactory is skipped
                // silently. A key naming a class that cannot be found makes Class.forName throw.
                if (ActivityDetailsModuleFactory::class.java.isAssignableFrom(clazz)) {
                    ActivityDetailsModuleRegistry.factories.add(clazz.newInstance() as ActivityDetailsModuleFactory)
                }
            }
    }

    /**
     * No dependencies, so this initializer does not wait for any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
