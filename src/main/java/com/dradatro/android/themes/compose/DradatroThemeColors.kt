package com.dradatro.android.themes.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Each color is held in its own mutableStateOf. Writing a value recomposes only the readers of
 * that value, and the instance itself stays the same.
 */
class DradatroThemeColors(
    primary: Color,
    secondary: Color,
    tertiary: Color,
    primaryTriplet: ColorTriplet,
    secondaryTriplet: ColorTriplet,
    background: Color,
    surface: Color,
    onPrimary: Color,
    onSecondary: Color,
    tertiaryTriplet: ColorTriplet,
    accentTriplet: ColorTriplet,
    extraTriplet: ColorTriplet,
    multipurposeColors: MultipurposeColors,
    error: Color,
    onError: Color,
    isDarkTheme: Boolean,
    onSurface: Color
) {
    val _primary = mutableStateOf(primary)
    val _secondary = mutableStateOf(secondary)
    val _tertiary = mutableStateOf(tertiary)
    val _primaryTriplet = mutableStateOf(primaryTriplet)
    val _secondaryTriplet = mutableStateOf(secondaryTriplet)
    val _background = mutableStateOf(background)
    val _surface = mutableStateOf(surface)
    private val _onPrimary = mutableStateOf(onPrimary)
    private val _onSecondary = mutableStateOf(onSecondary)
    val _tertiaryTriplet = mutableStateOf(tertiaryTriplet)
    val _accentTriplet = mutableStateOf(accentTriplet)
    private val _extraTriplet = mutableStateOf(extraTriplet)
    val _multipurposeColors = mutableStateOf(multipurposeColors)
    val _error = mutableStateOf(error)
    private val _onError = mutableStateOf(onError)
    val _isDarkTheme = mutableStateOf(isDarkTheme)
    /**
     * All of the on*Color states start from onSurface. They share that initial value but change
     * independently afterwards.
     */
    private val _onAlertColor = mutableStateOf(onSurface)
    private val _onTipColor = mutableStateOf(onSurface)
    private val _onSuccessColor = mutableStateOf(onSurface)
    private val _onGoalColor = mutableStateOf(onSurface)
    private val _onErrorColor = mutableStateOf(onSurface)
    private val _onNeutralColor = mutableStateOf(onSurface)

    /**
     * The surface variants are copied once from the triplets at construction. Later writes to
     * _primaryTriplet, _secondaryTriplet, _tertiaryTriplet or _accentTriplet do not update them.
     */
    private val _surfaceVariant1 = mutableStateOf(primaryTriplet.primary)
    private val _surfaceVariant2 = mutableStateOf(primaryTriplet.secondary)
    private val _surfaceVariant3 = mutableStateOf(primaryTriplet.tertiary)
    private val _surfaceVariant4 = mutableStateOf(secondaryTriplet.primary)
    private val _surfaceVariant5 = mutableStateOf(secondaryTriplet.secondary)
    private val _surfaceVariant6 = mutableStateOf(secondaryTriplet.tertiary)

    val _surfaceVariant7 = mutableStateOf(tertiaryTriplet.primary)
    val _surfaceVariant8 = mutableStateOf(tertiaryTriplet.secondary)
    val _surfaceVariant9 = mutableStateOf(tertiaryTriplet.tertiary)

    private val _surfaceVariantAccentPrimary = mutableStateOf(accentTriplet.primary)
    private val _surfaceVariantAccentSecondary = mutableStateOf(accentTriplet.secondary)
    private val _surfaceVariantAccentTertiary = mutableStateOf(accentTriplet.tertiary)

    /**
     * Reads .value, so a call during composition subscribes the caller to changes of this triplet.
     */
    fun getPrimaryTriplet(): ColorTriplet {
        return _primaryTriplet.value
    }

    fun getBackground(): Color {
        return _background.value
    }

    fun getTertiaryTriplet(): ColorTriplet {
        return _tertiaryTriplet.value
    }
}
