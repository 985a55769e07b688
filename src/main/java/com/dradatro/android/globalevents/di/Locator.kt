/*
 * Builds the event feature's object graph and caches each piece through the inherited `singleton`
 * delegate. Data flows from `moshi` into `retrofit`, then into the two service interfaces, then
 * into the data store and repositories. `app` must be assigned before first use of any value that
 * reads it, directly or through a dependency.
 */
package com.dradatro.android.globalevents.di

import android.app.Application
import com.lorvidex.events.data.AccountRefresher
import com.lorvidex.events.data.EventDataFormatter
import com.lorvidex.events.data.EventDataStoreServiceImpl
import com.lorvidex.events.data.EventLocationManager
import com.lorvidex.events.data.EventPreferences
import com.lorvidex.events.data.EventRepository
import com.lorvidex.events.data.EventsRepository
import com.lorvidex.events.data.EventsService
import com.lorvidex.events.data.GeofenceService
import com.lorvidex.events.json.EventsMoshi
import com.dradatro.android.globalevents.DummyAccountRefresher
import com.dradatro.android.globalevents.DummyEventLocationManager
import com.dradatro.android.globalevents.RtEventDataFormatter
import com.dradatro.android.globalevents.RtGlobalEvents
import com.dradatro.android.globalevents.adapters.DateAdapter
import com.dradatro.android.globalevents.adapters.UUIDAdapter
import com.dradatro.android.globalevents.network.AkamaiInterceptor
import com.dradatro.android.globalevents.network.AuthInterceptor
import com.dradatro.android.globalevents.network.DeviceInfoInterceptor
import com.dradatro.android.globalevents.network.LanguageInterceptor
import com.dradatro.android.globalevents.tracking.GlobalEventsTracker
import com.dradatro.android.globalevents.tracking.GlobalEventsTrackerImpl
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.util.di.ServiceLocator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

internal object Locator : ServiceLocator() {

    /**
     * Reading this before assignment throws `UninitializedPropertyAccessException`, so `retrofit`,
     * `eventPreferences`, `tracker` and anything built on them need it set first.
     */
    lateinit var app: Application

    val moshi by singleton {
        Moshi.Builder().apply {
            EventsMoshi.adapters.forEach {
                // Factories and plain adapter objects go to different add overloads
                when (it) {
                    is JsonAdapter.Factory -> add(it)
                    else -> add(it)
                }
            }
            // Moshi consults adapters in the order they were added, so any `EventsMoshi` adapter
            // handling the same type takes precedence over these two.
            add(UUIDAdapter())
            add(DateAdapter())
        }.build()
    }

    val retrofit by singleton {
        // The config is read once, when `retrofit` is first built. A later change to `baseUrl`
        // does not reach the already built client.
        val config = RtGlobalEvents.config
        // OkHttp runs application interceptors in the order they are added. Locale and country
        // code are passed as property references, so they are read on each request rather than
        // captured here.
        val okhttp = OkHttpClient.Builder()
            .addInterceptor(LanguageInterceptor(config::locale, config::countryCode))
            .addInterceptor(DeviceInfoInterceptor(app))
            .addInterceptor(akamaiInterceptor)
            .addInterceptor(AuthInterceptor(config))
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        Retrofit.Builder().baseUrl(RtGlobalEvents.config.baseUrl).client(
            okhttp.build()
        ).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    }

    val eventsService by singleton {
        retrofit.create(EventsService::class.java)
    }

    val geofenceService by singleton {
        retrofit.create(GeofenceService::class.java)
    }

    /**
     * `eventsRepository` itself needs this store. Passing it, and the services, as `lazy` defers
     * their creation until the store uses them, avoiding recursive construction.
     */
    val eventDataStoreService: EventDataStoreServiceImpl by singleton {
        EventDataStoreServiceImpl(
            app,
            eventPreferences,
            lazy { eventsService },
            lazy { geofenceService },
            lazy { eventsRepository },
            eventDataFormatter,
            eventLocationManager,
            accountRefresher
        )
    }

    val eventPreferences by singleton {
        EventPreferences(app)
    }

    /**
     * Placeholder implementation bound to the `AccountRefresher` interface.
     */
    val accountRefresher: AccountRefresher by singleton { DummyAccountRefresher() }

    val eventRepository by singleton {
        EventRepository(eventDataStoreService)
    }

    /**
     * Shares the same store instance as `eventRepository`.
     */
    val eventsRepository by singleton {
        EventsRepository(
            lazy { eventsService },
            eventDataStoreService
        )
    }

    val eventLocationManager: EventLocationManager by singleton {
        DummyEventLocationManager()
    }

    val eventDataFormatter: EventDataFormatter by singleton {
        RtEventDataFormatter()
    }

    val akamaiInterceptor by singleton {
        AkamaiInterceptor()
    }

    /**
     * Obtained from the `TrackingProvider` instance at first access, then reused by `tracker`.
     */
    val commonTracker by singleton {
        TrackingProvider.getInstance().tracker
    }

    val tracker: GlobalEventsTracker by singleton {
        GlobalEventsTrackerImpl(app, commonTracker)
    }
}
