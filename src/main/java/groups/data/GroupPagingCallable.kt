/*
 * Collects every page of groups through blocking network calls and returns them as one list in an
 * RxJava Single. Variant 0 reads suggested groups, and any other variant reads the groups joined
 * by the repository's user. Both filter by the types joined with commas. Each loop appends a
 * page's data and continues while the response names a next page. An unsuccessful response returns
 * an error Single, and the pages already gathered are dropped.
 */
package groups.data

import android.text.TextUtils
import com.dradatro.android.groupsdata.repo.remote.RemoteGroupsRepository
import com.dradatro.android.network.groups.RtNetworkGroups
import com.dradatro.android.network.groups.data.group.GroupFilter
import com.dradatro.android.network.groups.data.group.GroupPagination
import io.reactivex.Single
import java.io.IOException
import java.util.concurrent.Callable
import retrofit2.HttpException

class GroupPagingCallable(val types: List<String>, val repository: RemoteGroupsRepository,
    val variant: Int): Callable<Single<List<Any?>>> {
    @Throws(IOException::class)
    override fun call(): Single<List<Any?>> = when(variant) {
        0 -> {
            val fields = arrayOf("group_avatar", "group_logo", "current_group_member", "group_tos").joinToString(",")
            val filter = GroupFilter(null, null, TextUtils.join(",", types), null, null)
            // The same pagination object is reused and its number is raised after each page, so
            // each request asks for the next page.
            val pagination = GroupPagination(1, 50)
            val localGroupPage = mutableListOf<Any?>()
            do {
                val groupsPageCall = RtNetworkGroups.getSuggestedGroupsV1(filter, pagination, fields).execute()
                if (!groupsPageCall.isSuccessful) return Single.error(HttpException(groupsPageCall))
                val pagingGroupsResult = groupsPageCall.body()
                // A null body counts as an empty page, and the loop then stops because nextPageUrl
                // is read through the same null.
                val groupPageData = pagingGroupsResult?.data ?: emptyList()
                localGroupPage.addAll(groupPageData)
                pagination.number += 1
            } while (pagingGroupsResult?.nextPageUrl != null)
            Single.just(localGroupPage.toList())
        }
        else -> {
            val fields = arrayOf("current_group_member", "group_avatar", "group_logo").joinToString(",")

            val filter = GroupFilter(null, null, TextUtils.join(",", types), null, null)
            val pagination = GroupPagination(1, 50)
            val localGroupPage = mutableListOf<Any?>()

            do {
                val groupsPageCall = RtNetworkGroups.getJoinedGroupsV1(repository.userId,filter,pagination,fields).execute()
                if (!groupsPageCall.isSuccessful) return Single.error(HttpException(groupsPageCall))
                val pagingGroupsResult = groupsPageCall.body()
                val groupPageData = pagingGroupsResult?.data ?: emptyList()
                localGroupPage.addAll(groupPageData)
                pagination.number += 1
            } while (pagingGroupsResult?.nextPageUrl != null)
            Single.just(localGroupPage.toList())
        }
    }
}
