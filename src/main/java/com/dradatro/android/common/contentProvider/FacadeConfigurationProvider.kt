package com.dradatro.android.common.contentProvider

/**
 * Implemented by the Application, which hands the content provider its facades.
 */
interface FacadeConfigurationProvider {
    val facadeConfiguration: FacadeConfiguration
}
