package com.lorvidex.latte.contentblock

import com.lorvidex.latte.additions.Refreshable
import com.lorvidex.latte.models.LatteContentBlockModel
import kotlinx.coroutines.flow.Flow

class AggregateLatteContentBlockProvider(
    private val providers: List<ContentBlockProvider>
) : ContentBlockProvider, Refreshable {

    override fun refresh() {
        // Only providers that also implement Refreshable are refreshed; the rest are skipped.
        providers.forEach { if (it is Refreshable) it.refresh() }
    }

    override fun provideContentBlockData(source: LatteContentBlockModel): Flow<LatteContentBlockModel>? {
        val url = source.url
        // A model without a URL fails here with IllegalStateException.
        checkNotNull(url) { "AggregateLatteContentBlockProvider only supports content block models with URL" }
        // The lazy sequence calls providers in order until one returns data; if none does,
        // the result is null.
        return providers.asSequence().mapNotNull { it.provideContentBlockData(source) }.firstOrNull()
    }
}
