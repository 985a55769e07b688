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
     * Both conditions must hold: not an internal debug build and the Embrace flag on. `and`
     * evaluates both sides, so the flag is read even in debug builds.
     */
    override val isEnabled: Boolean
        get() = !BuildUtil.isDebugBuildInternally and Features.isEmbraceEnabled.value

    override val isDebugMode: Boolean
        get() = RtRemoteSettings.get().enableNewRelic.get()

    override val apiKey: String
        get() = ProjectConfiguration.getInstance<ProjectConfiguration>().getTargetAppBranch()

    override val appVersion: String
        get() = ProjectConfiguration.getInstance<ProjectConfiguration>().getNewrelicApplicationToken()

    override val baseUrl: String
        get() = UserServiceLocator.getUserRepo().uidToken.invoke()
}
