package com.dradatro.android.adidascommunity.config

/**
 * Implemented by the app's Application: RtAdidasCommunity sets the community module up through it
 * and reads its configuration from it.
 */
interface AdidasCommunityConfigurationProvider {
    /** Sets the community module up (RtAdidasCommunity.initializeConfiguration). */
    fun configure()

    val adidasCommunityConfig: AdidasCommunityConfig
}
