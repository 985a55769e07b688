/*
 * Builds the voice feedback version suffix from a flag and ignores the locale; a flag value of 3
 * gives "_v3".
 */
package com.dradatro.android.results.config

import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.voicefeedback.config.VoiceFeedbackConfiguration

class ResultsVoiceFeedbackConfiguration : VoiceFeedbackConfiguration() {
    override fun getVoiceFeedbackVersion(locale: String): String =
        "_v" + Features.voiceCoachVersion.value.toString()
}
