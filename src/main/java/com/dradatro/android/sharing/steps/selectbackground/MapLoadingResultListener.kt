/*
 * Callback that receives the outcome of loading a static map image.
 */
package com.dradatro.android.sharing.steps.selectbackground

import com.dradatro.android.sharing.ui.staticmap.StaticMapImageLoadingResult

interface MapLoadingResultListener {
    fun onMapLoadingResult(result: StaticMapImageLoadingResult)
}
