/*
 * Contract for list sources that create placeholders by position. Paginated sources load a first
 * page, then later pages by a URL string; both may throw SocialNetworkRepo.Error.
 */
package com.dradatro.android.pagination

import com.dradatro.android.followers.repo.SocialNetworkRepo
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.Page

interface DataSource {

    fun createPlaceholder(position: Int): Item.Placeholder

    interface PaginatedDataSource<T : Any> : DataSource {

        @Throws(SocialNetworkRepo.Error::class)
        suspend fun loadFirstPage(): Page<T>

        @Throws(SocialNetworkRepo.Error::class)
        suspend fun loadNextPage(nextPageUrl: String): Page<T>

    }

    interface SimpleDataSource<T : Any> : DataSource {

        /**
         * Declared to return Any, so callers must cast the result.
         */
        fun load(): Any
    }

}
