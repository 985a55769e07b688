package com.dradatro.android.common

/**
 * The Application supplies the app's [ProjectConfiguration]; ProjectConfiguration.getInstance() takes it
 * from there.
 */
interface ProjectConfigurationProvider {
    val projectConfiguration: ProjectConfiguration
}
