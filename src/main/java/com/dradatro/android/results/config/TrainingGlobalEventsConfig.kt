package com.dradatro.android.results.config

import android.content.Context
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.globalevents.GlobalEventsConfig
import com.dradatro.android.user2.UserServiceLocator
import java.util.Locale

/**
 * Global events setup of this app: events come from the hubs server for the user's country, in the
 * device's language, one page of PAGE_SIZE events at a time.
 */
class TrainingGlobalEventsConfig(private val context: Context) : GlobalEventsConfig {

    override val isEnabled: Boolean = true

    override val baseUrl: String
        get() = WebserviceUtils.getHubsUrl()

    override val authUrl: String
        get() = WebserviceUtils.getWebserviceUrl()

    override val countryCode: String
        get() = UserServiceLocator.getUserRepo3().countryCode()

    override val locale: String
        get() = Locale.getDefault().language

    override val pageSize: Int = PAGE_SIZE

    override val tenant: String
        get() = ProjectConfiguration.getInstance<ProjectConfiguration>().targetAppBranch

    override val apiKey: String
        get() = ProjectConfiguration.getInstance<ProjectConfiguration>().getGlobalApplicationId(context)

    private companion object {
        const val PAGE_SIZE = 20
    }
}
