/*
 * Admits the device only when the system locale's language code is in the configured set.
 */
package com.dradatro.android.results.localexperiments.segmentation

import android.content.res.Resources
import com.dradatro.android.results.co.RtDispatchers
import kotlinx.coroutines.withContext

class LanguageSegmentation(
    private val languages: Set<String>
) : TargetGroupSegmentation {

    override suspend fun isInTargetGroup(): Boolean {
        return withContext(RtDispatchers.defaultDispatcher) {
            // Reads the system-wide configuration, not the app's.
            val deviceLanguage = Resources.getSystem().configuration.locale.language
            // An empty set admits no device.
            languages.contains(deviceLanguage)
        }
    }
}
