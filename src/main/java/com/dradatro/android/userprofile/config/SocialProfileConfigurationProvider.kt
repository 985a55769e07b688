package com.dradatro.android.userprofile.config

/**
 * Implemented by the Application, which hands the social profile feature its configuration.
 */
interface SocialProfileConfigurationProvider {
    val socialProfileConfig: SocialProfileConfiguration
}
