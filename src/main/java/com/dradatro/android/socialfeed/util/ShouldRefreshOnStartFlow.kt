package com.dradatro.android.socialfeed.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the stored preferences to the refresh flag, which is false when unset
internal class ShouldRefreshOnStartFlow(
    private val upstream: Flow<Preferences>,
    private val owner: SocialFeedRefreshFlagImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            // Emits on every upstream preferences change, even when this flag's value stayed the
            // same.
            collector.emit(it[owner.refreshFlagKey] == true)
        }
    }
}
