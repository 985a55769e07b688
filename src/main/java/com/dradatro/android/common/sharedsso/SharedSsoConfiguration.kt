/*
 * Supplies the shared tracking object lazily and a no-op init for SSO configurations that extend
 * it.
 */
package com.dradatro.android.common.sharedsso

import android.content.Context
import com.lorvidex.mobile.sso.SsoConfiguration

abstract class SharedSsoConfiguration : SsoConfiguration {
    override val tracking by lazy { SharedSsoTrackingConfiguration }

    override fun init(context: Context) {}
}
