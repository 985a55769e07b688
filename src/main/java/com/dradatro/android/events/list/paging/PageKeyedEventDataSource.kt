/*
 * Loads events page by page for the Paging library, keyed by the next-page URL that each response
 * returns. loadInitial fetches the first page with the filters from parameters, and loadAfter
 * fetches later pages by cursor with the device language. Each load posts loading, success or
 * failure to networkState. On failure it stores retryAction, which reruns the same load with the
 * same callback. Earlier pages are never loaded.
 */
package com.dradatro.android.events.list.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.dradatro.android.events.repository.data.EventParameters
import com.dradatro.android.network.base.data.SinglePagingResult
import com.dradatro.android.network.base.util.WrappedCall
import com.dradatro.android.network.events.RtNetworkEvents
import com.dradatro.android.network.events.RtNetworkEventsInternal
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.network.events.domain.filter.EventFilter
import com.dradatro.android.network.events.domain.filter.PageFilter
import com.dradatro.android.util.LanguageUtil
import com.dradatro.android.util.StringUtil
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executor
import retrofit2.Call
import retrofit2.Response

open class PageKeyedEventDataSource(
        private val networkEvents: RtNetworkEvents,
        private val parameters: EventParameters?,
        private val executor: Executor
) : PageKeyedDataSource<String, Event>() {
    /**
     * Null after a successful load; otherwise it replays the last failed load.
     */
    var retryAction: (() -> Any)? = null

    /**
     * Set with postValue, which accepts updates from the loading thread.
     */
    val networkState = MutableLiveData<NetworkState>()

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Event>) {
        try {
            // trigger the loading state
            networkState.postValue(NetworkState.LOADING)

            // get the new data
            val lang = LanguageUtil.getLanguage(Locale.getDefault())
            val flatLang = StringUtil.flatten(lang)

            // The key is the nextPageUrl that the previous load passed to onResult.
            val cursor = params.key
            val selectedFastFilters = parameters?.userId ?: ""
            val call = RtNetworkEventsInternal.getInstance().communication.communicationInterface.getEvents(flatLang, cursor)
            val wrappedCall = WrappedCall(call) { it.toDomainObject(selectedFastFilters) }
            val response = wrappedCall.execute()

            if (response.isSuccessful) {
                // update the network state
                networkState.postValue(NetworkState.SUCCESS)

                // A null nextPageUrl hands Paging a null key, which ends the list; a null body
                // gives an empty page.
                val next = response.body()?.nextPageUrl
                val events = response.body()?.data ?: emptyList()

                retryAction = null

                // send the new data
                callback.onResult(events, next)
            } else {
                // The lambda captures these params and this callback, so a retry asks for the same
                // cursor.
                retryAction = { loadAfter(params, callback) }
                val errorCode: String = response.extractErrorCode()
                networkState.postValue(NetworkState(NetworkStatusInternal.FAILED, errorCode))
            }

        } catch (io: Throwable) {
            retryAction = { loadAfter(params, callback) }

            // An IOException maps to no connection; any other throwable becomes FAILED, whose
            // status string stays the default "200".
            if (io is IOException) networkState.postValue(NetworkState.NO_INTERNET)
            else networkState.postValue(NetworkState.FAILED)
        }
    }

    /**
     * Mirrors loadAfter but posts the INITIAL_ states and passes a null previous key, since there
     * are no earlier pages.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Event>) {
        try {
            // trigger the loading state
            networkState.postValue(NetworkState.INITIAL_LOADING)

            // perform the call
            val call = createEventsCall()
            val response = call.execute()

            if (response.isSuccessful) {
                // update the network state
                networkState.postValue(NetworkState.SUCCESS)

                val next = response.body()?.nextPageUrl
                val events = response.body()?.data ?: emptyList()

                retryAction = null

                // send the response
                callback.onResult(events, null, next)
            } else {
                retryAction = { loadInitial(params, callback) }
                val errorCode: String = response.extractErrorCode()
                networkState.postValue(NetworkState(NetworkStatusInternal.INITIAL_FAILED, errorCode))
            }

        } catch (io: Throwable) {
            retryAction = { loadInitial(params, callback) }

            if (io is IOException) networkState.postValue(NetworkState.INITIAL_NO_INTERNET)
            else networkState.postValue(NetworkState.INITIAL_FAILED)
        }
    }


    /**
     * Open so a subclass can supply another call; missing parameters fall back to empty filters
     * and empty strings, while lat and lng may stay null.
     */
    open fun createEventsCall(): Call<SinglePagingResult<List<Event>>> {
        val landing = parameters?.eventFilter ?: EventFilter()
        val page = parameters?.pageFilter ?: PageFilter()

        // Elements are joined with commas, e.g. three elements a, b and c give "a,b,c".
        val bounds: String = parameters?.bounds?.joinToString(",") ?: ""
        val lat = parameters?.lat
        val lng = parameters?.lng
        val cursor = parameters?.cursor ?: ""

        val userQueryParameterName = parameters?.userId ?: ""

        val call = RtNetworkEventsInternal.getInstance().getEvents(landing.toMap(), page.toMap(), bounds, lat, lng, cursor)
        val wrappedCall = WrappedCall(call) { it.toDomainObject(userQueryParameterName) }

        return wrappedCall
    }

    /**
     * A response without a body yields its HTTP code, e.g. a 503 gives "503"; one with a body
     * yields an empty string.
     */
    fun Response<*>.extractErrorCode() : String {
        return if (body()==null){
            raw().code().toString()
        } else {
            ""
        }
    }

    /**
     * we don't require this, here as we always fetch the next data not previous data
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Event>) {
        //Ignore calls to previous page (unsupported)
    }

}
