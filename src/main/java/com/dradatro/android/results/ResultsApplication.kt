/*
 * Acts as the Android Application for the app, implementing a long list of feature-module provider
 * interfaces and handing back a configuration object for each of them. Getters that name an object
 * return that same shared object on every read, while getters that call a constructor build a
 * fresh instance on each access, some of them passing this application in. onCreate forces light
 * mode before the base class starts, then relaxes StrictMode, starts Latte and the global events
 * stack, and finally registers the training-plan action handlers and value bindings. The
 * companion's get() exposes the running instance, so it can only be used once the base class has
 * stored that instance.
 */
package com.dradatro.android.results

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.os.StrictMode
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.lorvidex.events.EventCoreInitialisation
import com.lorvidex.events.utils.EventsLog
import com.lorvidex.mobile.sso.SsoConfiguration
import com.dradatro.android.achievements.config.AchievementsConfig
import com.dradatro.android.achievements.config.AchievementsConfigProvider
import com.dradatro.android.activitydetails.config.ActivityDetailsConfigProvider
import com.dradatro.android.apm.config.ApmConfig
import com.dradatro.android.apm.config.ApmConfigProvider
import com.dradatro.android.appstart.config.AppStartConfig
import com.dradatro.android.appstart.config.AppStartConfigProvider
import com.dradatro.android.challenges.config.ChallengesConfig
import com.dradatro.android.challenges.config.ChallengesConfigurationProvider
import com.dradatro.android.common.AppStartHandler
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.contentProvider.FacadeConfiguration
import com.dradatro.android.common.contentProvider.FacadeConfigurationProvider
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.tracking.adjust.AdjustAppSessionTrackingProvider
import com.dradatro.android.creatorsclub.config.MembershipConfigProvider
import com.dradatro.android.crm.appsession.ZenvotoAppSessionTrackingProvider
import com.dradatro.android.crm.config.CrmConfig
import com.dradatro.android.crm.config.CrmConfigProvider
import com.dradatro.android.deeplinking.DeepLinkConfig
import com.dradatro.android.deeplinking.DeepLinkConfigurationProvider
import com.dradatro.android.dynamicpaywall.config.DynamicPaywallConfig
import com.dradatro.android.featureflags.FeatureFlagConfig
import com.dradatro.android.featureflags.FeatureFlagConfigProvider
import com.dradatro.android.followers.config.FollowersConfig
import com.dradatro.android.followers.config.FollowersConfigProvider
import com.dradatro.android.globalevents.GlobalEventsConfig
import com.dradatro.android.globalevents.GlobalEventsConfigProvider
import com.dradatro.android.globalevents.RtGlobalEvents
import com.dradatro.android.globalevents.di.Locator
import com.dradatro.android.globalevents.log.RtGlobalEventsLogger
import com.dradatro.android.groupsui.util.config.GroupsConfig
import com.dradatro.android.groupsui.util.config.GroupsConfigProvider
import com.dradatro.android.hdc.config.HDCConfig
import com.dradatro.android.hdc.config.HDCConfigProvider
import com.dradatro.android.latte.LatteConfig
import com.dradatro.android.latte.LatteConfigProvider
import com.dradatro.android.latte.RtLatte
import com.dradatro.android.leaderboard.config.LeaderboardConfig
import com.dradatro.android.leaderboard.config.LeaderboardConfigProvider
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.config.LoginConfigProvider
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkConfigurationProvider
import com.dradatro.android.notificationinbox.configuration.NotificationInboxConfig
import com.dradatro.android.notificationinbox.configuration.NotificationInboxConfigProvider
import com.dradatro.android.notificationsettings.NotificationSettingsConfig
import com.dradatro.android.notificationsettings.NotificationSettingsConfigProvider
import com.dradatro.android.onboarding.OnboardingProvider
import com.dradatro.android.onboarding.config.OnboardingConfig
import com.dradatro.android.onboarding.config.OnboardingConfigProvider
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfig
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfigProvider
import com.dradatro.android.races.config.RacesConfig
import com.dradatro.android.races.config.RacesConfigProvider
import com.dradatro.android.records.config.RecordsConfig
import com.dradatro.android.records.config.RecordsConfigProvider
import com.dradatro.android.remoteconfig.RemoteConfig
import com.dradatro.android.results.config.ResultsActivityDetailsConfig
import com.dradatro.android.results.config.ResultsApmConfig
import com.dradatro.android.results.config.ResultsConfiguration
import com.dradatro.android.results.config.ResultsCrmConfig
import com.dradatro.android.results.config.ResultsFacadeConfiguration
import com.dradatro.android.results.config.ResultsFeatureFlagConfig
import com.dradatro.android.results.config.ResultsFollowersConfiguration
import com.dradatro.android.results.config.ResultsNotificationInboxConfig
import com.dradatro.android.results.config.ResultsNotificationSettingsConfig
import com.dradatro.android.results.config.ResultsSharingConfiguration
import com.dradatro.android.results.config.ResultsVoiceFeedbackConfiguration
import com.dradatro.android.results.config.SsoAppConfiguration
import com.dradatro.android.results.config.TrainingAchievementsConfig
import com.dradatro.android.results.config.TrainingAppStartConfig
import com.dradatro.android.results.config.TrainingChallengeConfig
import com.dradatro.android.results.config.TrainingGlobalEventsConfig
import com.dradatro.android.results.config.TrainingGroupsConfig
import com.dradatro.android.results.config.TrainingHDCConfig
import com.dradatro.android.results.config.TrainingLatteConfig
import com.dradatro.android.results.config.TrainingLeaderboardConfig
import com.dradatro.android.results.config.TrainingLoginConfig
import com.dradatro.android.results.config.TrainingMembershipConfig
import com.dradatro.android.results.config.TrainingPartnerAccountsConfig
import com.dradatro.android.results.config.TrainingRacesConfig
import com.dradatro.android.results.config.TrainingRecordsConfig
import com.dradatro.android.results.config.TrainingSocialProfileConfiguration
import com.dradatro.android.results.config.TrainingSportActivitiesConfiguration
import com.dradatro.android.results.config.network.ResultsRtNetworkConfiguration
import com.dradatro.android.results.features.deeplinking.ResultsDeepLinkConfig
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions.LatteTrainingPlanDataActionHandler
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions.LatteTrainingPlanShowFeedbackActionHandler
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions.LatteTrainingPlanStartActionHandler
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions.LatteTrainingPlanStreamVideoActionHandler
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions.LatteTrainingPlanViewActionHandler
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions.LatteTrainingPlanViewContentActionHandler
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding.LatteTrainingPlanIsActivityDoneStateBinding
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding.LatteTrainingPlanIsProgramStartedStateBinding
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding.LatteTrainingPlanIsWeekActiveStateBinding
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding.LatteTrainingPlanIsWeekDoneStateBinding
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding.LatteTrainingPlanOverAllProgressBinding
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding.LatteTrainingPlanWeekProgressBinding
import com.dradatro.android.results.features.onboarding.ResultsOnboardingProvider
import com.dradatro.android.results.features.socialfeed.TrainingSocialFeedConfiguration
import com.dradatro.android.results.features.socialinteractions.TrainingSocialInteractionsConfiguration
import com.dradatro.android.results.purchase.TrainingDynamicPaywallConfig
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.ResultsAppStartHandler
import com.dradatro.android.results.zendesk.TrainingZendeskConfig
import com.dradatro.android.sharing.config.SharingConfig
import com.dradatro.android.sharing.config.SharingConfigProvider
import com.dradatro.android.socialfeed.config.SocialFeedConfig
import com.dradatro.android.socialfeed.config.SocialFeedConfigProvider
import com.dradatro.android.socialinteractions.config.SocialInteractionsConfig
import com.dradatro.android.socialinteractions.config.SocialInteractionsConfigProvider
import com.dradatro.android.sport.activities.config.SportActivitiesConfiguration
import com.dradatro.android.sport.activities.config.SportActivitiesConfigurationProvider
import com.dradatro.android.themes.darkmode.DarkMode
import com.dradatro.android.themes.darkmode.DarkModeCache
import com.dradatro.android.themes.darkmode.DarkModeInternal
import com.dradatro.android.themes.darkmode.DarkModeToggle
import com.dradatro.android.tracking.appsession.AppSessionTrackingConfig
import com.dradatro.android.tracking.appsession.AppSessionTrackingProvider
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.config.SocialProfileConfiguration
import com.dradatro.android.userprofile.config.SocialProfileConfigurationProvider
import com.dradatro.android.voicefeedback.config.VoiceFeedbackConfiguration
import com.dradatro.android.voicefeedback.config.VoiceFeedbackConfigurationProvider
import com.dradatro.android.zendesk.config.ZendeskConfig
import com.dradatro.android.zendesk.config.ZendeskConfigProvider

/**
 * Open so that it can be subclassed, with the Registered lint check suppressed. The provider
 * interfaces are answered by the overrides below, either as properties or as get...() functions,
 * and AppSessionTrackingConfig is answered by the providers list.
 */
@SuppressLint("Registered")
open class ResultsApplication : DradatroBaseApplication(), RtNetworkConfigurationProvider,
    LoginConfigProvider, AppStartConfigProvider, ApmConfigProvider, CrmConfigProvider,
    DeepLinkConfigurationProvider, VoiceFeedbackConfigurationProvider, FacadeConfigurationProvider,
    SharingConfigProvider, ChallengesConfigurationProvider, LeaderboardConfigProvider,
    MembershipConfigProvider, GroupsConfigProvider, Configuration.Provider,
    SocialFeedConfigProvider, SocialInteractionsConfigProvider, SocialProfileConfigurationProvider,
    NotificationInboxConfigProvider, FollowersConfigProvider, FeatureFlagConfigProvider,
    RecordsConfigProvider, ActivityDetailsConfigProvider, NotificationSettingsConfigProvider,
    ZendeskConfigProvider, SportActivitiesConfigurationProvider, AppSessionTrackingConfig,
    PartnerAccountsConfigProvider, RacesConfigProvider, LatteConfigProvider,
    GlobalEventsConfigProvider, AchievementsConfigProvider, HDCConfigProvider, OnboardingConfigProvider {

    companion object {
        /**
         * Casts the instance held by the base class. It throws NullPointerException if that
         * instance is still null, and ClassCastException if the running application is of another
         * class.
         */
        @JvmStatic
        fun get(): ResultsApplication {
            return DradatroBaseApplication.instance!! as ResultsApplication
        }

        /**
         * Gives the same result as get(), under the getInstance name.
         */
        @JvmStatic
        fun getInstance(): ResultsApplication = get()

        private const val TAG = "ResultsApplication"
    }

    /**
     * lazy only defers the first read of the ResultsRtNetworkConfiguration object, and every later
     * read of rtNetworkConfiguration returns that same object.
     */
    private val networkConfig by lazy { ResultsRtNetworkConfiguration }

    override val rtNetworkConfiguration: RtNetworkConfiguration
        get() = networkConfig

    /**
     * Returns a new ResultsAppStartHandler on each call, and the context argument is not used.
     */
    override fun createAppStartHandler(context: Context): AppStartHandler {
        return ResultsAppStartHandler()
    }

    /**
     * Delegates to UserServiceLocator on every read, so this class keeps no UserRepo reference of
     * its own.
     */
    override val userRepo: UserRepo
        get() = UserServiceLocator.getUserRepo3()

    /**
     * Builds a new ResultsConfiguration around the current userRepo on every read, so two reads
     * never give the same instance.
     */
    override val projectConfiguration: ProjectConfiguration
        get() = ResultsConfiguration(userRepo)

    /**
     * This getter and the others that name an object without parentheses (login, app start, APM,
     * CRM, leaderboard, groups, records, HDC and so on) hand back one shared object on every call.
     */
    override fun getMembershipConfig(): TrainingMembershipConfig = TrainingMembershipConfig

    override fun getLoginConfig(): LoginConfig
        = TrainingLoginConfig

    override fun getAppStartConfig(): AppStartConfig
        = TrainingAppStartConfig

    override fun getApmConfig(): ApmConfig
        = ResultsApmConfig

    override val config: CrmConfig
        get() = ResultsCrmConfig

    /**
     * Creates a new ResultsDeepLinkConfig bound to this application on every read. The facade,
     * challenges, Latte and global events configs below follow the same pattern of a fresh
     * instance that holds this application.
     */
    override val deepLinkConfig: DeepLinkConfig
        get() = ResultsDeepLinkConfig(this)

    /**
     * A fresh instance is built on each read without any reference to the application, just like
     * the sharing, notification inbox and SSO configurations.
     */
    override val voiceFeedbackConfiguration: VoiceFeedbackConfiguration
        get() = ResultsVoiceFeedbackConfiguration()

    override val facadeConfiguration: FacadeConfiguration
        get() = ResultsFacadeConfiguration(this)

    override fun getSharingConfig(): SharingConfig
        = ResultsSharingConfiguration()

    override val challengesConfig: ChallengesConfig
        get() = TrainingChallengeConfig(this)


    override val leaderboardConfig: LeaderboardConfig
        get() = TrainingLeaderboardConfig

    override val groupsConfig: GroupsConfig
        get() = TrainingGroupsConfig

    /**
     * WorkManager reads this through Configuration.Provider when it initialises on demand. A new
     * builder with all defaults is built on each read, so no custom worker factory or executor is
     * set.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override val socialFeedConfig: SocialFeedConfig
        get() = TrainingSocialFeedConfiguration

    override val socialInteractionsConfig: SocialInteractionsConfig
        get() = TrainingSocialInteractionsConfiguration

    override val socialProfileConfig: SocialProfileConfiguration
        get() = TrainingSocialProfileConfiguration

    override val notificationInboxConfig: NotificationInboxConfig
        get() = ResultsNotificationInboxConfig()

    override val followersConfig: FollowersConfig
        get() = ResultsFollowersConfiguration

    override val featureFlagConfig: FeatureFlagConfig
        get() = ResultsFeatureFlagConfig

    override val recordsConfig: RecordsConfig
        get() = TrainingRecordsConfig

    override fun getActivityDetailsConfig(): ResultsActivityDetailsConfig
        = ResultsActivityDetailsConfig

    override val settingsConfig: NotificationSettingsConfig
        get() = ResultsNotificationSettingsConfig

    override val ssoConfiguration: SsoConfiguration
        get() = SsoAppConfiguration()

    override val zendeskConfig: ZendeskConfig
        get() = TrainingZendeskConfig

    /**
     * The base handling runs first, and then the foreground flag is cleared. Any exception thrown
     * while reaching the settings is caught and dropped, so a settings failure does not propagate
     * out of the background callback.
     */
    override fun onAppEntersBackground() {
        super.onAppEntersBackground()
        try {
            ResultsSettings.getAppSettings().isAppInForeground.set(false)
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the app as foreground and resets foregroundResetFlag and foregroundTracker.isTriggered
     * to false on every return to foreground. These writes are not wrapped, so a settings failure
     * here does reach the caller.
     */
    override fun onAppEntersForeground() {
        super.onAppEntersForeground()
        ResultsSettings.getAppSettings().isAppInForeground.set(true)
        ResultsSettings.getAppSettings().foregroundResetFlag.set(false)
        ResultsSettings.getAppSettings().foregroundTracker.isTriggered = false
    }

    override val spotActivitiesConfiguration: SportActivitiesConfiguration
        get() = TrainingSportActivitiesConfiguration

    /**
     * The list holds both the Adjust and Zenvoto session providers, in that order. It is rebuilt
     * on every access.
     */
    override val providers: List<AppSessionTrackingProvider>
        get() = listOf(
            AdjustAppSessionTrackingProvider(),
            ZenvotoAppSessionTrackingProvider()
        )

    override val partnerAccountConfig: PartnerAccountsConfig
        get() = TrainingPartnerAccountsConfig

    /**
     * This is a plain property, not an override, so it can only be reached through a
     * ResultsApplication reference such as get().
     */
    val dynamicPaywallConfig: DynamicPaywallConfig
        get() = TrainingDynamicPaywallConfig

    override val racesConfig: RacesConfig
        get() = TrainingRacesConfig

    override val latteConfig: LatteConfig
        get() = TrainingLatteConfig(this)

    override fun getGlobalEventsConfig(): GlobalEventsConfig
        = TrainingGlobalEventsConfig(this)

    /**
     * This is also a plain property, and each read calls TrainingRemoteConfig.getInstance() again.
     */
    val remoteConfig: RemoteConfig
        get() = TrainingRemoteConfig.getInstance()

    /**
     * The app-wide Dagger root (results.AppComponent); the screens' components are created from it.
     */
    val appComponent: AppComponent by lazy {
        // Built on first access by whichever thread reads it first. lazy's default synchronized
        // mode ensures that only one component is ever created, and its AppModule holds this
        // application.
        DaggerAppComponent.builder().appModule(AppModule(this)).build()
    }

    override val achievementsConfig: AchievementsConfig
        get() = TrainingAchievementsConfig

    override fun getHDCConfig(): HDCConfig = TrainingHDCConfig

    /**
     * The onboarding tips' items; OnboardingManager asks for them once, when the first tip is shown.
     */
    override fun getOnboardingConfig(): OnboardingConfig = object : OnboardingConfig() {
        // Each call to getOnboardingConfig makes a new anonymous OnboardingConfig, and each
        // getProvider() call on it makes a new ResultsOnboardingProvider.
        override fun getProvider(): OnboardingProvider = ResultsOnboardingProvider()
    }

    /**
     * An existing DarkMode instance is reused if one is set. Otherwise one is built from a cache
     * and a toggle over this context and stored back, so that later readers of DarkMode.instance
     * share the same object. The steps after super.onCreate run in a fixed order: StrictMode,
     * Latte, global events, event core, then the handler and binding registrations.
     */
    @SuppressLint("CheckResult", "MissingSuperCall")
    override fun onCreate() {
        // Apply light mode before the base application is created
        val darkMode = DarkMode.instance
            ?: DarkModeInternal(DarkModeCache(this), DarkModeToggle(this)).also { DarkMode.instance = it }
        // The toggle is taken from the shared DarkMode so that the platform UiModeManager it holds
        // is used on newer releases.
        val toggle = darkMode.toggle
        // From API 31 (S), the night mode is set per application through UiModeManager, and the
        // platform keeps that setting for the app. Older releases fall back to AppCompat's
        // process-wide default mode. Both branches pass the "no" mode, so the app renders light
        // whatever the system theme is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            toggle.uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.onCreate()
        // Because these are set after super.onCreate, the LAX policies replace any thread or VM
        // policy the base class may have installed. From this point no StrictMode detection is
        // active for the main thread or the process.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX)
        // Latte is initialised before the training-plan handlers and bindings are registered at
        // the end of this method.
        RtLatte.initialize(this)
        // The config comes from the same getter other modules call, so a new
        // TrainingGlobalEventsConfig bound to this application is stored in RtGlobalEvents.
        RtGlobalEvents.config = getGlobalEventsConfig()
            ?: throw IllegalStateException("Application must provide GlobalEventsConfig")
        // Locator is given the application before its repository and service properties are read
        // for the event core constructor below.
        Locator.app = this
        // The logger is installed before the event core is constructed, so EventsLog already has
        // it when EventCoreInitialisation runs.
        EventsLog.logger = RtGlobalEventsLogger()
        // The EventCoreInitialisation object is not kept anywhere. It is built from this
        // application and five Locator dependencies only so that registerLatteComponents can be
        // called on it.
        EventCoreInitialisation(
            this,
            Locator.eventRepository,
            Locator.eventsRepository,
            Locator.eventLocationManager,
            Locator.eventDataStoreService,
            Locator.eventDataFormatter
        ).apply { registerLatteComponents() }

        // Data Action Handler
        LatteTrainingPlanDataActionHandler.register()

        // Action Handler
        LatteTrainingPlanStartActionHandler.register()
        // The action handlers register one after another on the main thread, and each register()
        // call runs once per process because Application.onCreate runs once.
        LatteTrainingPlanViewContentActionHandler.register()
        LatteTrainingPlanViewActionHandler.register()
        LatteTrainingPlanStreamVideoActionHandler.register()
        LatteTrainingPlanShowFeedbackActionHandler.register()

        // Data Value Binding
        LatteTrainingPlanOverAllProgressBinding.register()
        // The value bindings are registered last, after Latte, the event core and the action
        // handlers are already in place.
        LatteTrainingPlanWeekProgressBinding.register()
        LatteTrainingPlanIsProgramStartedStateBinding.register()
        LatteTrainingPlanIsWeekActiveStateBinding.register()
        LatteTrainingPlanIsWeekDoneStateBinding.register()
        LatteTrainingPlanIsActivityDoneStateBinding.register()
    }
}
