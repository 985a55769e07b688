package com.dradatro.android.crm.config

import com.dradatro.android.crm.gms.CrmRemoteMessageHandler
import com.dradatro.android.crm.providers.CrmProvider
import com.dradatro.android.crm.providers.RemoteMessageHandler
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoProvider

/**
 * Takes the concrete Zenvoto provider and GMS handler, but exposes them only through the
 * CrmProvider and RemoteMessageHandler interfaces.
 */
abstract class CrmConfig internal constructor(provider: CrmZenvotoProvider, remoteMessageHandler: CrmRemoteMessageHandler) {
    val provider: CrmProvider = provider
    val remoteMessageHandler: RemoteMessageHandler = remoteMessageHandler

    val enabled: Boolean = true

    abstract val isSupported: Boolean

    abstract val isEnabled: Boolean
}
