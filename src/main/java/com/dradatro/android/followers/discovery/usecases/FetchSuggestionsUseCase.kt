/*
 * Feeds paginated follow suggestions to the pagination layer. For the first page, a page already
 * held by the shared data source is used when there is one. Otherwise the page is fetched from the
 * repository with facebookToken and hashedContacts, so these should be set before loadFirstPage.
 * Later pages are fetched by URL. Pages fetched from the repository are sorted, but a page taken
 * from the data source is not. Every path ends as a Page of overall count, next-page URL and
 * items.
 */
package com.dradatro.android.followers.discovery.usecases

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.followers.discovery.data.DataSourceProvider
import com.dradatro.android.followers.discovery.data.FollowSuggestion
import com.dradatro.android.followers.discovery.data.FollowSuggestionsDataSource
import com.dradatro.android.followers.discovery.domain.DefaultFollowSuggestionsSorterProvider
import com.dradatro.android.followers.discovery.domain.FollowSuggestionsSorterProvider
import com.dradatro.android.followers.discovery.repo.FollowSuggestions
import com.dradatro.android.followers.discovery.repo.FollowSuggestionsRepoImpl
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.Page

class FetchSuggestionsUseCase(private val repo: FollowSuggestionsRepoImpl): DataSource.PaginatedDataSource<FollowSuggestion> {

    /**
     * A null token is sent as an empty string through orEmpty.
     */
    var facebookToken: String? = null
    private val dataSource: FollowSuggestionsDataSource = DataSourceProvider.dataSource
    private val sorterProvider: FollowSuggestionsSorterProvider = DefaultFollowSuggestionsSorterProvider(RtApplication.getInstance())
    /**
     * Sent only with the first-page request; later pages do not pass these.
     */
    var hashedContacts: List<String> = listOf()

    /**
     * A placeholder carries only its position in the list.
     */
    override fun createPlaceholder(position: Int): Item.Placeholder {
        return Item.Placeholder(position)
    }

    override suspend fun loadNextPage(nextPageUrl: String): Page<FollowSuggestion> {
        // The sorter is resolved before the page is requested
        val sorter = sorterProvider.getSorter()
        return repo
            .getSuggestions(nextPageUrl)
            .let { sorter.sort(suggestions = it) }
            .let { Page(overallCount = it.overallCount, nextPageUrl = it.nextPageUrl,  list = it.data) }
    }

    override suspend fun loadFirstPage(): Page<FollowSuggestion> {

        // A non-null page is used as it is, skipping both the repository request and the sorter.
        val page = dataSource.getSuggestions()

        val sorted = if (page != null) {

            FollowSuggestions(
                data = page.data
                    .mapNotNull { (it as? Item.Content<*>)?.item as? FollowSuggestion },
                nextPageUrl = page.nextPageUrl,
                overallCount = page.overallCount
            )
        } else {
            // Requests 30 suggestions from the Facebook token and hashed contacts, then sorts them.
            repo
                .fetchPage(facebookToken.orEmpty(), hashedContacts, 30)
                .let { sorterProvider.getSorter().sort(suggestions = it) }
        }

        return Page(
            overallCount = sorted.overallCount,
            nextPageUrl = sorted.nextPageUrl,
            list = sorted.data
        )
    }
}
