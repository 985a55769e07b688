package com.dradatro.android.appstart.config

/**
 * Provide configuration for AppStart.
 */
interface AppStartConfigProvider {
    /**
     * Return configuration for AppStart.
     *
     * @return AppStartConfig or null otherwise
     */
    fun getAppStartConfig(): AppStartConfig?
}
