/*
 * Bundles the Application, preferences file name and dispatcher that LocalABExperiment uses to
 * store its state.
 */
package com.dradatro.android.results.localexperiments

import android.app.Application
import com.dradatro.android.results.co.RtDispatchers
import kotlinx.coroutines.CoroutineDispatcher

class LocalABExperimentSettings(
    val application: Application,
    val prefsName: String,
    val dispatcher: CoroutineDispatcher = RtDispatchers.io
)
