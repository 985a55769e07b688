/*
 * Fetches collaborative-contribution statistics over the network in two ways: an RxJava Single
 * that checks connectivity first and maps the endpoint response into EventStatistics, and a
 * suspend call that goes through the injected RtNetworkGroupStatistics and turns failures into
 * EventsError. The Rx path takes its endpoint from the RtNetworkWrapper singleton, not from the
 * constructor's statistics object.
 */
package com.dradatro.android.events.repository.remote

import com.dradatro.android.events.data.statistics.EventStatistics
import com.dradatro.android.events.exceptions.EventsError
import com.dradatro.android.events.exceptions.NoInternetConnectionException
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.groupstatistics.GroupStatisticsCommunication
import com.dradatro.android.network.groupstatistics.GroupStatisticsEndpoint
import com.dradatro.android.network.groupstatistics.RtNetworkGroupStatistics
import com.dradatro.android.network.groupstatistics.domain.Statistics
import com.dradatro.android.util.connectivity.ConnectivityInteractor

import io.reactivex.Single

import java.net.ConnectException
import java.net.UnknownHostException

class GroupStatisticRemote(
    private val connectivityInteractor: ConnectivityInteractor,
    private val statistics: RtNetworkGroupStatistics = RtNetworkGroupStatistics()
) : GroupStatisticsDataSource {

    override fun getCollaborativeContribution(query: Map<String, String>): Single<EventStatistics> {
        // Without a reported connection no request is built, and the Single fails with
        // NoInternetConnectionException as soon as it is subscribed.
        return if (connectivityInteractor.isInternetConnectionAvailable()) {
            val communication = RtNetworkWrapper.getInstance(
                RtNetworkGroupStatistics.RtNetworkGroupStatisticsInternal::class.java
            ).communication as GroupStatisticsCommunication
            (communication.endpoint as GroupStatisticsEndpoint).getEventStatistics(query)
                .map { it.toStatistics() }
                .map { it.toEventStatistics() }
        } else Single.error(NoInternetConnectionException())
    }

    override suspend fun getEventCollaborativeContribution(query: Map<String, String>): Statistics {
        return fetchEventCollaborativeContribution(query)
    }

    private suspend fun fetchEventCollaborativeContribution(
        query: Map<String, String>
    ): Statistics {
        return try {
            statistics.fetchEventCollaborativeStatistics(query)
        } catch (e: Exception) {
            // Every exception is caught here: ConnectException and UnknownHostException become
            // NoConnection, and anything else is wrapped with its cause in OtherError.
            if (e is ConnectException || e is UnknownHostException)
                throw EventsError.NoConnection
            else
                throw EventsError.OtherError(e)
        }
    }
}
