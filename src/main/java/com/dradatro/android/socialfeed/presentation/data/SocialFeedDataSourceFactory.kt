/*
 * Builds a new feed data source on each create call, passing on the shared pagination handler and
 * page loader. Each instance is reported to the creation listener before Paging receives it.
 */
package com.dradatro.android.socialfeed.presentation.data

import androidx.paging.DataSource
import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.presentation.data.datasource.DataSourceCreationListener

class SocialFeedDataSourceFactory(
    private val paginationHandler: SocialFeedPaginationHandler,
    private val loadNextPageByKey: (String) -> Unit,
    private val dataSourceCreationListener: DataSourceCreationListener
) : DataSource.Factory<String, FeedItem>() {

    override fun create(): DataSource<String, FeedItem> =
        SocialFeedDataSource(paginationHandler, loadNextPageByKey).also {
            dataSourceCreationListener.onDataSourceCreated(it)
        }
}
