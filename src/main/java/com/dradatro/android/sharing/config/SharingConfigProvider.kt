package com.dradatro.android.sharing.config

/**
 * Supplies the [SharingConfig] used by the sharing module.
 */
interface SharingConfigProvider {
    /**
     * Must return a config; the return type does not allow null.
     */
    fun getSharingConfig(): SharingConfig
}
