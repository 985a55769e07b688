/*
 * Produces the tag list for the overview filter: the repository's tags for the Android platform
 * and the running app, prefixed with a localized label that stands for all tags.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.dradatro.android.results.lite.R
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class GetFilterTagsUseCase {

    private val context: Context = RtApplication.getInstance()
    private val repository: PartnerAccountsRepository = PartnerAccountServiceLocator.instance.partnerAccountsRepo
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * withContext covers only the creation of the flow, so the map step below runs in whatever
     * context collects it.
     */
    suspend fun getFilterTags(): Flow<List<String>> = withContext(dispatcher) {
        // The label is resolved once per call, so a locale change during collection does not
        // relabel it, while the sort reads Locale.getDefault() on every emission. A repository tag
        // equal to this label is not removed and appears twice.
        val allTagName = context.getString(R.string.partner_accounts_overview_tag_name_all)

        // Duplicates are dropped and tags are sorted case-insensitively, with the "all" label
        // always first (the filter view model reads chip 0 as "no filter"). For example,
        // ["b","A","b"] becomes [all,"A","b"].
        repository.getTagsFlow(TargetPlatforms.ANDROID, TargetApps.RUNNING)
            .map { filterTags ->
                listOf(allTagName) + filterTags
                    .distinct()
                    .sortedBy { it.uppercase(Locale.getDefault()) }
            }
    }
}
