/*
 * Cold Flow wrapper: each collect runs the upstream country flow through
 * TrainingCreatorsClubConfigUserCountryChangedCollector, so emissions made while logged out arrive
 * as null.
 */
package com.dradatro.android.results.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrainingCreatorsClubConfigUserCountryChangedFlow(val flow: Flow<String>) :
    Flow<String?> {




    public override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(TrainingCreatorsClubConfigUserCountryChangedCollector(collector))
    }
}
