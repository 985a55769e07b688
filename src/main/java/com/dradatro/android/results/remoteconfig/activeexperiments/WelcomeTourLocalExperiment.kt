/*
 * Sets up a two-variant local A/B experiment that decides whether the welcome tour is shown,
 * running fourteen days from its start date. Its target groups check language, device type and
 * first-open time, and shouldShowWelcomeTour reads the base class's active state and variant.
 */
package com.dradatro.android.results.remoteconfig.activeexperiments

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.localexperiments.LocalABExperiment
import com.dradatro.android.results.localexperiments.LocalABExperimentSettings
import com.dradatro.android.results.localexperiments.segmentation.DeviceSegmentation
import com.dradatro.android.results.localexperiments.segmentation.LanguageSegmentation
import com.dradatro.android.results.localexperiments.segmentation.NewUserSegmentation
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.Period
import org.threeten.bp.ZoneOffset

/**
 * The new-user cutoff is midnight UTC of the start date, as epoch seconds.
 */
class WelcomeTourLocalExperiment : LocalABExperiment(
    startDate = LocalDate.of(2020, 5, 25),
    validityPeriod = Period.ofDays(14),
    variantCount = 2,
    targetGroups = listOf(
        LanguageSegmentation(languages = setOf("en", "de", "es")),
        DeviceSegmentation(excludeTablets = true),
        NewUserSegmentation(
            application = RtApplication.getInstance(),
            cutoffTime = LocalDateTime.of(LocalDate.of(2020, 5, 25), LocalTime.MIDNIGHT).toEpochSecond(ZoneOffset.UTC)
        )
    ),
    name = "",
    key = "training_welcome_screen",
    settings = LocalABExperimentSettings(
        RtApplication.getInstance(), "welcometourexperiment"
    )
) {

    /**
     * Checks isActive first, so no variant is read outside the experiment window; after that, only
     * variant 1 sees the tour.
     */
    suspend fun shouldShowWelcomeTour(): Boolean = when {
        !isActive() -> false
        else -> getVariant() == 1
    }
}
