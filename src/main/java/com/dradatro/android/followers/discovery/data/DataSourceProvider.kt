/*
 * Holds one process-wide in-memory suggestions data source, created on first access.
 */
package com.dradatro.android.followers.discovery.data

object DataSourceProvider {
    val dataSource: InMemoryFollowSuggestionsDataSource = InMemoryFollowSuggestionsDataSource()
}
