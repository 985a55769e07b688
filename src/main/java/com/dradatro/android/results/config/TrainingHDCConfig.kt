package com.dradatro.android.results.config

import com.dradatro.android.hdc.config.HDCConfig
import com.dradatro.android.results.features.featureflags.Features

/**
 * HDC setup of this app. CheckHDCUseCase reads retentionDays as the guard interval in minutes between
 * two HDC requests, which remote config sets as hdcRequestGuardIntervalMinutes.
 */
object TrainingHDCConfig : HDCConfig() {

    override val isEnabled: Boolean = true

    override val retentionDays: Int
        get() = Features.hdcRequestGuardIntervalMinutes.getOrDefault()
}
