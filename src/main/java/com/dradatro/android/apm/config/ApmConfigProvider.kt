/*
 * Lets the application class supply the APM config that RtNewRelic reads.
 */
package com.dradatro.android.apm.config

interface ApmConfigProvider {
    fun getApmConfig(): ApmConfig
}
