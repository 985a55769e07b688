/*
 * Builds the onboarding video URL from the device's primary language and the configured country
 * code, then emits it once as a flow. The language is looked up in a fixed table. A matching
 * entry's country overrides win over its default code, and an unmatched language falls back to
 * English.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.usecase

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Suppress("MemberVisibilityCanBePrivate")
class GetWelcomeToAdiClubVideoUrlUseCase {

    companion object {
        /**
         * Entries are matched case-insensitively and the first match wins, so a later entry for
         * the same language would be ignored.
         */
        private val userLanguageMappings = listOf(
            UserLanguageToVideoLanguageMapping("en", "en"),
            UserLanguageToVideoLanguageMapping("de", "de"),
            UserLanguageToVideoLanguageMapping("es", "es"),
            UserLanguageToVideoLanguageMapping(
                "fr",
                "fr",
                CountryCodeToVideoLanguageMapping("ca", "ca")
            ),
            UserLanguageToVideoLanguageMapping("it", "it"),
            UserLanguageToVideoLanguageMapping("ja", "jp"),
            UserLanguageToVideoLanguageMapping("ko", "kr"),
            UserLanguageToVideoLanguageMapping("nl", "nl"),
            UserLanguageToVideoLanguageMapping("pl", "pl"),
            UserLanguageToVideoLanguageMapping("pt", "br"),
            UserLanguageToVideoLanguageMapping("ru", "ru"),
            UserLanguageToVideoLanguageMapping("th", "th"),
            UserLanguageToVideoLanguageMapping("tr", "tr"),
        )
    }

    private val context = RtApplication.getInstance<RtApplication>().applicationContext.applicationContext
    private val config = RtMembership.config

    fun getVideoUrl(): Flow<String> {
        val userLocales = context.resources.configuration.locales
        val userLanguage = userLocales[0].language
        // This value is compared as a single country code with each override. Only a
        // case-insensitive exact match such as "CA" selects an override.
        val countryCode = config.eligibleCountries

        // Example: "fr" with country "ca" gives "ca", while "fr" elsewhere gives "fr". "ja" gives
        // "jp", and an unlisted "sv" gives "en".
        val languageCodeForUrl = userLanguageMappings
            .firstOrNull { it.userLanguage.equals(userLanguage, ignoreCase = true) }
            ?.let { languageMapping ->
                languageMapping.countryCodeToVideoLanguageMapping
                    .firstOrNull { countryCodeMapping ->
                        countryCodeMapping.countryCode.equals(countryCode, ignoreCase = true)
                    }
                    ?.run { videoLanguageCode }
                    ?: languageMapping.videoLanguageCode
            } ?: "en"

        val videoUrl = "https://cdn.example/membership/onboarding/onboarding_%s.mp4".format(languageCodeForUrl)
        // The URL is computed once per call, so the flow emits one value and does not follow later
        // locale changes.
        return flowOf(videoUrl)
    }

    // fallback onboarding video language: en
    /**
     * countryCodeToVideoLanguageMapping: overrides the video language code for specific country codes.
     */
    class UserLanguageToVideoLanguageMapping(
        val userLanguage: String,
        val videoLanguageCode: String,
        vararg val countryCodeToVideoLanguageMapping: CountryCodeToVideoLanguageMapping,
    )

    data class CountryCodeToVideoLanguageMapping(
        val countryCode: String,
        val videoLanguageCode: String,
    )
}
