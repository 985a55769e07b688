/*
 * The Application implements this to supply the config; returning null makes checks throw.
 */
package com.dradatro.android.hdc.config

interface HDCConfigProvider {
    fun getHDCConfig(): HDCConfig?
}
