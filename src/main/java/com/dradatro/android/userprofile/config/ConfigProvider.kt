/*
 * Gets the host app's social profile configuration by casting the Application to the provider
 * interface, turning a failed cast into an IllegalArgumentException.
 */
package com.dradatro.android.userprofile.config

import android.app.Application

object ConfigProvider {

    @JvmStatic
    fun requireConfig(application: Application): SocialProfileConfiguration =
        try {
            (application as SocialProfileConfigurationProvider).socialProfileConfig
        } catch (ex: ClassCastException) {
            throw IllegalArgumentException("Application does not implement SocialProfileConfigurationProvider interface")
        }
}
