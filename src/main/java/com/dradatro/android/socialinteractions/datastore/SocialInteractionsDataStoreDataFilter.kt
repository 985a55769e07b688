/*
 * Wraps a flow of entities and passes on only those whose owner equals the given owner, comparing
 * with data-class equality. Collection lasts until the upstream completes or is cancelled.
 */
package com.dradatro.android.socialinteractions.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SocialInteractionsDataStoreDataFilter(
    private val upstream: Flow<DataStoreEntity>,
    private val owner: SocialInteractionsDataStoreEntityOwner
) : Flow<DataStoreEntity> {
    override suspend fun collect(collector: FlowCollector<DataStoreEntity>) {
        upstream.collect { value ->
            if (value.owner == owner) {
                collector.emit(value)
            }
        }
    }
}
