/*
 * Single-method callback through which a newly created SocialFeedDataSource is handed to a
 * listener.
 */
package com.dradatro.android.socialfeed.presentation.data.datasource

import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataSource

interface DataSourceCreationListener
{
    fun onDataSourceCreated(dataSource: SocialFeedDataSource)
}
