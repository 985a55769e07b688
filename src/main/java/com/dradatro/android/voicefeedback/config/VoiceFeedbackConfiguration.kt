package com.dradatro.android.voicefeedback.config

/**
 * What the app tells the voice feedback library about its voice packs.
 */
abstract class VoiceFeedbackConfiguration {

    /**
     * The version suffix of the newest voice pack for [locale] (a language code such as "en"),
     * appended to the pack's name when it is looked up.
     */
    abstract fun getVoiceFeedbackVersion(locale: String): String
}
