package com.dradatro.android.results.config

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.Cache
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.latte.LatteConfig
import com.dradatro.android.latte.binding.AppMetaData
import com.dradatro.android.latte.binding.profile.LatteUserProfile
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.util.HuaweiUtil
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.BuildUtil
import java.util.Locale
import kotlinx.coroutines.flow.map

/**
 * Latte setup of this app: the server-driven pages come from the hubs server, in the device's language
 * and country, with the user's profile values bound into them.
 */
class TrainingLatteConfig(private val context: Context) : LatteConfig {

    override val apiKey: String
        get() = ProjectConfiguration.getInstance<ProjectConfiguration>().getGlobalApplicationId(context)

    override val language: String
        get() = Locale.getDefault().language

    override val country: String
        get() = Locale.getDefault().country

    override fun isDebugMode(): Boolean = BuildUtil.isDevelopmentBuild()

    // the app's Latte pages are its Latte training plans, switched on by remote config
    override fun isEnabled(): Boolean = Features.isLatteTrainingPlansEnabled.value

    override fun getBaseUrl(): String = WebserviceUtils.getHubsUrl()

    // AdidasInterceptor sends "<accessToken>-<appId>" as the Accept-Language header: the language and
    // the country of the device.
    override fun getAppId(): String = Locale.getDefault().country

    override fun getAccessToken(): String = Locale.getDefault().language

    override fun getAppMetaData(): AppMetaData = AppMetaData(HuaweiUtil.isHmsDevice)

    override fun getUserProfile(): LatteUserProfile {
        val userRepo = UserServiceLocator.getUserRepo3()
        return LatteUserProfile(
            firstName = userRepo.firstName.flow,
            lastName = userRepo.lastName.flow,
            dateOfBirth = userRepo.birthdate.flow.map { it.time },
            gender = userRepo.gender.flow,
            countryCode = userRepo.countryCode.flow
        )
    }

    override fun getVideoCache(): Cache? = Locator.videoCache.defaultVideoCache
}
