package com.dradatro.android.login.event.adjust

/**
 * Event containing the utm parameters data.
 */
data class UtmParametersEvent(val parametersData: String)
