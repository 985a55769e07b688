package com.dradatro.android.voicefeedback.config

/**
 * Implemented by the application, which hands the voice feedback library its configuration.
 */
interface VoiceFeedbackConfigurationProvider {
    val voiceFeedbackConfiguration: VoiceFeedbackConfiguration
}
