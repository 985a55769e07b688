package com.dradatro.android.results.config

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.crm.config.CrmConfig
import com.dradatro.android.crm.gms.CrmRemoteMessageHandler
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoProvider
import com.dradatro.android.crm.providers.zenvoto.ZenvotoConfig
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.lite.R

/**
 * The Zenvoto provider is built when this object is first accessed. It reads string resources
 * then, so the application instance must already exist.
 */
object ResultsCrmConfig :
    CrmConfig(
        CrmZenvotoProvider(
            ZenvotoConfig(
                applicationCode = RtApplication.getInstance<RtApplication>().getString(R.string.flavor_zenvoto_app_code),
                sharedPackages = listOf(RtApplication.getInstance<RtApplication>().getString(R.string.shared_package_name))
            )
        ),
        CrmRemoteMessageHandler()
    ) {

    /**
     * The flag is read once, at initialisation. Later changes to it don't reach isEnabled for the
     * rest of the process.
     */
    private val inlineInAppEnabled: Boolean = Features.inlineInAppEnabled.value

    override val isEnabled
        get() = inlineInAppEnabled

    /**
     * Support is checked on every access, separately from the enabled flag.
     */
    override val isSupported get() = TrainingLoginConfig.isCrmSupported()
}
