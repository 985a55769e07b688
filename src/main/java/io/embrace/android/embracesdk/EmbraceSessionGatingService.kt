/*
 * Decides which breadcrumb kinds are recorded by checking a set of component names. That set is
 * first taken from local configuration and then replaced whenever the remote config reports a
 * change. Registration as a listener happens in init, so updates arrive from construction on, and
 * every check reads the current gatingConfig.
 */
package io.embrace.android.embracesdk

import io.embrace.android.embracesdk.config.SessionGatingConfig

class EmbraceSessionGatingService(val localConfig: LocalConfig, remoteConfig: ConfigService) : SessionGatingService, ConfigListener {

    /**
     * Starts from the local sessionComponents and fullSessionEvents; only onConfigChange may
     * replace it.
     */
    var gatingConfig = buildSessionGatingConfig(localConfig.configurations.sessionConfig.sessionComponents,
        localConfig.configurations.sessionConfig.fullSessionEvents)
        private set

    init {
        remoteConfig.addListener(this)
    }

    private fun buildSessionGatingConfig(components: Set<String>,
                                         fullSessionComponents: Set<String>): SessionGatingConfig {
        return SessionGatingConfig(components, fullSessionComponents)
    }


    private fun updateGatingConfig(components: Set<String>,
                                   fullSessionComponents: Set<String>): SessionGatingConfig {
        return buildSessionGatingConfig(components, fullSessionComponents)
    }

    override fun onConfigChange(previousConfig: Config, newConfig: Config) {
        // Only the new config is read; the previous one is ignored.
        gatingConfig = updateGatingConfig(newConfig.sessionComponents, newConfig.fullSessionComponents)
    }

    override fun shouldAddCustomBreadcrumbs(): Boolean {
        // A null component set means the breadcrumb kind is off. For example, with components
        // {"breadcrumbs_taps"} only shouldAddTapBreadcrumbs returns true.
        return gatingConfig.components?.contains(EmbraceSessionGatingService.BREADCRUMBS_CUSTOM) ?: false
    }

    override fun shouldAddCustomViewBreadcrumbs(): Boolean {
        return gatingConfig.components?.contains(EmbraceSessionGatingService.BREADCRUMBS_CUSTOM_VIEWS) ?: false
    }

    override fun shouldAddTapBreadcrumbs(): Boolean {
        return gatingConfig.components?.contains(EmbraceSessionGatingService.BREADCRUMBS_TAPS) ?: false
    }

    override fun shouldAddViewBreadcrumbs(): Boolean {
        return gatingConfig.components?.contains(EmbraceSessionGatingService.BREADCRUMBS_VIEWS) ?: false
    }

    override fun shouldAddWebViewBreadcrumbs(): Boolean {
        return gatingConfig.components?.contains(EmbraceSessionGatingService.BREADCRUMBS_WEB_VIEWS) ?: false
    }

    companion object {
        /**
         * Names for full-session components; none of the checks in this class reads them.
         */
        const val FULL_SESSION_CRASHES = "crashes"
        const val FULL_SESSION_ERROR_LOGS = "errors"

        const val BREADCRUMBS_TAPS = "breadcrumbs_taps"
        const val BREADCRUMBS_VIEWS = "breadcrumbs_views"
        const val BREADCRUMBS_WEB_VIEWS = "breadcrumbs_web_views"
        const val BREADCRUMBS_CUSTOM_VIEWS = "breadcrumbs_custom_views"
        const val BREADCRUMBS_CUSTOM = "breadcrumbs_custom"
    }
}
