/*
 * Creates a LikesDataSource for the paging library each time it asks for one, giving every source
 * the same config, scope and callback. Each new source is also posted to dataSourceLiveData, so
 * observers can reach the current source, for example to invalidate it.
 */
package com.dradatro.android.socialinteractions.features.likeslist.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.dradatro.android.socialinteractions.features.likeslist.view.LikesBottomSheetConfig
import com.dradatro.android.socialinteractions.features.likeslist.view.PagingCallback
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import kotlinx.coroutines.CoroutineScope

internal class LikesDataSourceFactory(
    private val config: LikesBottomSheetConfig,
    private val coroutineScope: CoroutineScope,
    private val pagingCallback: PagingCallback
) : DataSource.Factory<String, SocialInteractionUser>() {
    val dataSourceLiveData = MutableLiveData<PageKeyedDataSource<String, SocialInteractionUser>>()

    override fun create(): DataSource<String, SocialInteractionUser> {
        val source = LikesDataSource(config, coroutineScope, pagingCallback)
        // postValue hands the value to the main thread later, so it works from whatever thread
        // create runs on. If several sources are posted quickly, observers see only the latest
        // one.
        dataSourceLiveData.postValue(source)
        return source
    }
}
