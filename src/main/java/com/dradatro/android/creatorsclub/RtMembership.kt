/*
 * Builds and holds, as one process-wide object, the repositories of the membership feature. Each
 * remote repo wraps an API service, each local repo wraps the membership database and/or the
 * config, and each combined repo pairs one local with one remote repo. Every member is created
 * lazily on first access. Reading config or access casts the application instance to a provider
 * interface, so a missing interface fails at that first read. The three backend URLs share one
 * optional override taken from the hubs URL setting.
 */
package com.dradatro.android.creatorsclub

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.config.MembershipConfigProvider
import com.dradatro.android.creatorsclub.database.MembershipDatabase
import com.dradatro.android.creatorsclub.network.MarketsApiService
import com.dradatro.android.creatorsclub.network.MemberApiService
import com.dradatro.android.creatorsclub.network.OffersApiService
import com.dradatro.android.creatorsclub.network.RedemptionPointsApiService
import com.dradatro.android.creatorsclub.repo.common.MarketsRepo
import com.dradatro.android.creatorsclub.repo.common.MemberRepo
import com.dradatro.android.creatorsclub.repo.common.OffersRepo
import com.dradatro.android.creatorsclub.repo.common.RedemptionPointsRepo
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo
import com.dradatro.android.creatorsclub.repo.local.OffersLocalRepo
import com.dradatro.android.creatorsclub.repo.local.RedemptionPointsLocalRepo
import com.dradatro.android.creatorsclub.repo.remote.MarketsRemoteRepo
import com.dradatro.android.creatorsclub.repo.remote.MemberRemoteRepo
import com.dradatro.android.creatorsclub.repo.remote.OffersRemoteRepo
import com.dradatro.android.creatorsclub.repo.remote.RedemptionPointsRemoteRepo
import com.dradatro.android.network.base.RtNetworkConfigurationProvider
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.util.BuildUtil

object RtMembership {

    // region remote repo
    /**
     * repo for remote data
     */
    internal val memberRemoteRepo by lazy { MemberRemoteRepo(MemberApiService.service) }
    /**
     * Each remote repo gets the service instance exposed by its API service's companion.
     */
    private val marketsRemoteRepo by lazy { MarketsRemoteRepo(MarketsApiService.service) }
    private val redemptionPointsRemoteRepo by lazy { RedemptionPointsRemoteRepo(RedemptionPointsApiService.service) }
    private val offersRemoteRepo by lazy { OffersRemoteRepo(OffersApiService.service) }

    // endregion

    // region local repo
    /**
     * repo for local data
     */
    internal val memberLocalRepo by lazy { MemberLocalRepo(MembershipDatabase.database.value, getConfig()) }
    /**
     * Like memberLocalRepo, this reads config on first creation, so the application must already
     * provide a MembershipConfig.
     */
    internal val marketsLocalRepo by lazy { MarketsLocalRepo(MembershipDatabase.database.value, getConfig()) }
    /**
     * Unlike the other local repos, this one is built without the database.
     */
    private val redemptionPointsLocalRepo by lazy { RedemptionPointsLocalRepo() }
    private val offersLocalRepo by lazy { OffersLocalRepo(MembershipDatabase.database.value) }

    // endregion

    // region repo
    internal val memberRepo by lazy { MemberRepo(getMemberLocalRepo(), memberRemoteRepo) }
    internal val marketsRepo by lazy { MarketsRepo(getMarketsLocalRepo(), marketsRemoteRepo) }
    internal val redemptionPointsRepo by lazy { RedemptionPointsRepo(redemptionPointsLocalRepo, redemptionPointsRemoteRepo) }
    /**
     * The argument order here is remote first, then local, the reverse of the other combined
     * repos.
     */
    internal val offersRepo by lazy { OffersRepo(offersRemoteRepo,offersLocalRepo) }
    // endregion

    // region endpoint url
    /**
     * The app's URL setting (expert mode's hubs url, as WebserviceUtils reads it), when set, points the membership
     * backends at that server instead of the hosts below.
     */
    private val urlSetting: String? by lazy {
        // The override applies only when the setting is non-empty and expert mode is on; a
        // trailing slash is then appended, so a value "x" becomes "x/".
        Settings.getCommonSettings().hubsUrl.get()
            ?.takeIf { it.isNotEmpty() && ExpertModeProviderActivity.isExpertModeEnabled(RtApplication.getInstance()) }
            ?.let { "$it/" }
    }

    /**
     * Being lazy, the override and the build type are read once per process; a later change to the
     * setting is not seen by an already-initialised URL.
     */
    internal val membershipUrl by lazy { urlSetting ?: if (BuildUtil.isDevelopmentBuild()) "https://loyalty.qa.services.example/" else "https://loyalty.services.example/" }
    internal val redemptionPointsUrl by lazy {
        urlSetting ?: if (BuildUtil.isDevelopmentBuild())
            "https://mbs.redemption.qa.services.example/"
        else
            "https://mbs.redemption.services.example/"
    }
    internal val offersUrl by lazy {
        urlSetting ?: if (BuildUtil.isDevelopmentBuild()) "https://mbs.studio.qa.services.example/" else "https://mbs.studio.services.example/"
    }

    //endregion


    /**
     * The app's token source (its network configuration); its access token is sent as the Bearer
     * token to the membership backends.
     */
    internal val access: TokenHandler by lazy {
        (RtApplication.getInstance() as RtNetworkConfigurationProvider).rtNetworkConfiguration.tokenHandler
    }

    /**
     * Throws ClassCastException on first read if the application does not implement
     * MembershipConfigProvider.
     */
    internal val config: MembershipConfig by lazy { (RtApplication.getInstance() as MembershipConfigProvider).getMembershipConfig() }

    /**
     * Returns the lazy config, so the first call triggers the provider lookup.
     */
    fun getConfig(): MembershipConfig {
        return config
    }

    //region getters
    fun getMarketsLocalRepo(): MarketsLocalRepo {
        return marketsLocalRepo
    }

    /**
     * The getters return the shared lazy instances, so every caller gets the same repo.
     */
    fun getMarketsRepo(): MarketsRepo {
        return marketsRepo
    }

    fun getMemberLocalRepo(): MemberLocalRepo {
        return memberLocalRepo
    }

    fun getMemberRepo(): MemberRepo {
        return memberRepo
    }

    /**
     * The first call builds this repo together with its local and remote repos.
     */
    fun getRedemptionPointsRepo(): RedemptionPointsRepo {
        return redemptionPointsRepo
    }

    //endregion

}
