/*
 * Supplies the APM module's switches and strings, and each getter rereads its source on every
 * call. APM is enabled only when the build is not flagged internally as debug and the
 * isEmbraceEnabled flag is on. The other getters pass through values from remote settings, the
 * project configuration and the user repository, and start does nothing.
 */
package com.dradatro.android.results.config

import com.dradatro.android.apm.config.ApmConfig
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.remote.settings.RtRemoteSettings
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.BuildUtil

object ResultsApmConfig : ApmConfig {

    override fun start() {}

    /**
     * Uses the non-short-circuit and, so both flags are read even when the first is false.
     */
    override fun isEnabled(): Boolean
        = !BuildUtil.isDebugBuildInternally.value and Features.isEmbraceEnabled.value

    override fun isDebugMode(): Boolean
        = RtRemoteSettings.remoteSettings.remoteSettingEnableNewRelic.get()

    override fun getApiKey(): String
        = ProjectConfiguration.getInstance<ProjectConfiguration>().getTargetAppBranch()

    override fun getAppVersion(): String
        = ProjectConfiguration.getInstance<ProjectConfiguration>().getNewrelicApplicationToken()

    override fun getBaseUrl(): String
        = UserServiceLocator.getUserRepo().uidToken.invoke()
}
