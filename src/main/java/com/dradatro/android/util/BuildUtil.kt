/*
 * Exposes build flavor flags that are read from the running application's boolean resources. Each
 * flag is read lazily on first access and then cached for the life of the process.
 */
package com.dradatro.android.util

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.zendesk.R

object BuildUtil {

    /**
     * The application instance must exist by the first access.
     */
    private val isDevelopmentBuildInternally = lazy {
        RtApplication.getInstance().resources.getBoolean(R.bool.flavor_development_build)
    }

    /**
     * Public, unlike the others, so callers can also read the Lazy itself.
     */
    val isDebugBuildInternally = lazy {
        RtApplication.getInstance().resources.getBoolean(com.dradatro.android.results.lite.R.bool.flavor_debug_build)
    }

    private val isChinaBuildInternally = lazy {
        RtApplication.getInstance().resources.getBoolean(R.bool.flavor_china_build)
    }

    @JvmStatic
    fun isDevelopmentBuild(): Boolean {
        return isDevelopmentBuildInternally.value
    }

    @JvmStatic
    fun isDebugBuild(): Boolean {
        return isDebugBuildInternally.value
    }
}
