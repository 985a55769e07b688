/*
 * Entry point for the community module. The host Application must implement
 * AdidasCommunityConfigurationProvider, and both initializeConfiguration and getConfig reach it by
 * casting the application context. getEventsIntent builds the events-list intent and passes the
 * given filters through in every case.
 */
package com.dradatro.android.adidascommunity

import android.app.Application
import android.content.Context
import android.content.Intent
import com.dradatro.android.adidascommunity.config.AdidasCommunityConfig
import com.dradatro.android.adidascommunity.config.AdidasCommunityConfigurationProvider
import com.dradatro.android.adidascommunity.list.view.CommunityEventsListActivity

object RtAdidasCommunity {

    /**
     * Initializes the Adidas Community module with the configuration provided by the app's Application
     */
    fun initializeConfiguration(context: Context) {
        // A failure in either cast, to Application or to the provider, surfaces as the same
        // RuntimeException message.
        try {
            ((context.applicationContext as Application) as AdidasCommunityConfigurationProvider).apply {
                configure()
            }
        } catch (exception: ClassCastException) {
            throw RuntimeException("Application does not implement AdidasCommunityConfigurationProvider interface")
        }
    }

    /**
     * The community configuration of the app's Application, which implements
     * AdidasCommunityConfigurationProvider.
     */
    fun getConfig(context: Context): AdidasCommunityConfig =
        (context.applicationContext as AdidasCommunityConfigurationProvider).adidasCommunityConfig

    fun getEventsIntent(
        context: Context,
        filterByCommunityOwnerType: String? = null,
        filterByCommunityOwnerId: String? = null,
        filters: RtAdidasCommunityFilters
    ): Intent {
        // Owner id wins over owner type. With id "a" and type "b" both set, only groupId "a"
        // reaches the intent and the type is dropped. With neither set, only the filters are
        // passed.
        return when {
            filterByCommunityOwnerId != null -> {
                CommunityEventsListActivity.createIntent(
                    context,
                    groupId = filterByCommunityOwnerId,
                    filters = filters
                )
            }
            filterByCommunityOwnerType != null -> {
                CommunityEventsListActivity.createIntent(
                    context,
                    groupSlug = filterByCommunityOwnerType,
                    filters = filters
                )
            }
            else -> {
                CommunityEventsListActivity.createIntent(
                    context,
                    filters = filters
                )
            }
        }
    }
}
