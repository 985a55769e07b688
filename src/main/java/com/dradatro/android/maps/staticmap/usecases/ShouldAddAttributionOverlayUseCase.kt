/*
 * Declares a class that holds a CanUseBlendingModeUseCase and has no members of its own.
 */
package com.dradatro.android.maps.staticmap.usecases

class ShouldAddAttributionOverlayUseCase(
    private val canUseBlendingModeUseCase: CanUseBlendingModeUseCase
)
