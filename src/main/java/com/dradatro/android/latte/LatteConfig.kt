package com.dradatro.android.latte

import com.google.android.exoplayer2.upstream.cache.Cache
import com.dradatro.android.latte.binding.AppMetaData
import com.dradatro.android.latte.binding.profile.LatteUserProfile

/**
 * Configuration values that the Latte library is set up with.
 */
interface LatteConfig {
    val apiKey: String
    /**
     * Language and country of the user's locale, used for shop content.
     */
    val language: String
    val country: String
    fun isDebugMode(): Boolean
    /**
     * Whether the app's Latte pages are switched on; callers pick between two page ids by it.
     */
    fun isEnabled(): Boolean
    fun getBaseUrl(): String
    fun getAppId(): String
    fun getAccessToken(): String
    fun getAppMetaData(): AppMetaData
    fun getUserProfile(): LatteUserProfile
    /**
     * This is nullable, so a config may provide no video cache at all.
     */
    fun getVideoCache(): Cache?
}
