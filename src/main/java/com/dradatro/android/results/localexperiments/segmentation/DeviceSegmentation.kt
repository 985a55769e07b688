/*
 * Admits a device to the target group unless tablets are excluded and the device is a tablet.
 */
package com.dradatro.android.results.localexperiments.segmentation

import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.util.DeviceUtil
import kotlinx.coroutines.withContext

class DeviceSegmentation(
    private val excludeTablets: Boolean
) : TargetGroupSegmentation {

    override suspend fun isInTargetGroup(): Boolean {
        return withContext(RtDispatchers.defaultDispatcher) {
            // Short-circuits: with excludeTablets false, the tablet check never runs.
            !excludeTablets || !DeviceUtil.isTablet(ResultsApplication.getInstance())
        }
    }
}
