package com.dradatro.android.themes.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf
import com.dradatro.android.themes.compose.values.AdiColor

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

    val background: Color
        get() = _background.value

    val primary: Color
        get() = _primary.value

    val secondary: Color
        get() = _secondary.value

    val tertiary: Color
        get() = _tertiary.value

    val surface: Color
        get() = _surface.value

    /**
     * Track (unfilled part) of a progress bar: the lightest step of the primary triplet's greys.
     */
    val progressTrack: Color
        get() = _primaryTriplet.value.tertiary

    val onPrimary: Color
        get() = _onPrimary.value

    val error: Color
        get() = _error.value

    /**
     * The text colours: the secondary triplet (primary, secondary and tertiary text).
     */
    val text: ColorTriplet
        get() = _secondaryTriplet.value

    val textPrimary: Color
        get() = text.primary

    val textColorPrimary: Color
        get() = text.primary

    val textSecondary: Color
        get() = text.secondary

    fun getTertiaryTriplet(): ColorTriplet {
        return _tertiaryTriplet.value
    }

    // Named views on the palette above, for the callers that read the colours by role
    // (states.disabled, neutral.*, content.*, backgroundColors.*, ...). Each one is derived from
    // the existing state values; none holds its own state.

    // The stored flag is true for the light palette (ColorRippleTheme passes it as lightTheme).
    val isDarkTheme: Boolean
        get() = !_isDarkTheme.value

    /** Colours of the component states. disabled is a mid gray in both modes. */
    val states: StateColors
        get() = StateColors(disabled = if (isDarkTheme) AdiColor.Gray500 else AdiColor.Gray300)

    /** The text triplet under the names used by the content and neutral readers. */
    val content: ColorTriplet
        get() = text
    val neutral: ColorTriplet
        get() = text
    val textColors: ColorTriplet
        get() = text
    val adidasTextColors: ColorTriplet
        get() = text

    val iconTint: Color
        get() = text.primary
    val placeholderText: Color
        get() = text.tertiary
    val black: Color
        get() = AdiColor.Black
    val primaryDark: Color
        get() = primary
    val panelTertiary: Color
        get() = _primaryTriplet.value.tertiary

    val accent: Color
        get() = _accentTriplet.value.primary

    /** Colours drawn on the accent colour: the onPrimary colour at full, 0.6 and 0.38 alpha. */
    val onAccent: ColorTriplet
        get() = onPrimary.let { ColorTriplet(it, it.copy(alpha = 0.6f), it.copy(alpha = 0.38f)) }

    val backgroundColors: BackgroundColors
        get() = BackgroundColors(primary = background, surface = surface)

    val multipurpose: MultipurposeColors
        get() = _multipurposeColors.value
}

/** See [DradatroThemeColors.states]. */
data class StateColors(val disabled: Color)

/** See [DradatroThemeColors.backgroundColors]. */
data class BackgroundColors(val primary: Color, val surface: Color)

/**
 * Static local: a new provided value recomposes the whole subtree rather than only readers.
 * Without a provider above, readers get the light palette.
 */
val LocalDradatroThemeColors = staticCompositionLocalOf { createThemeColors() }

/**
 * Light palette, also the default of LocalDradatroThemeColors. Arguments are positional, so their
 * order must match the DradatroThemeColors constructor. Each call builds a new instance.
 */
fun createThemeColors() = DradatroThemeColors(
    AdiColor.Black,
    AdiColor.White,
    AdiColor.White,
    ColorTriplet(
        AdiColor.White,
        AdiColor.Gray100,
        AdiColor.Gray200
    ),
    ColorTriplet(
        AdiColor.Black,
        AdiColor.Gray400,
        AdiColor.Gray300
    ),
    AdiColor.White,
    AdiColor.White,
    AdiColor.White,
    AdiColor.Gold,
    ColorTriplet(
        AdiColor.Black,
        AdiColor.Gray400,
        AdiColor.Gray300
    ),
    ColorTriplet(
        AdiColor.White,
        AdiColor.Gray100,
        AdiColor.Gray200
    ),
    ColorTriplet(
        AdiColor.Gold,
        AdiColor.Silver,
        AdiColor.Bronze
    ),
    MultipurposeColors(),
    AdiColor.Red,
    AdiColor.White,
    true,
    AdiColor.Black
)

/**
 * Mirrors the light palette slot by slot, with Black and White swapped and the flag false. The
 * error colours (Red, White on it) and the Gold/Silver/Bronze triplet are the same in both.
 */
fun previewDradatroThemeDarkColors() = DradatroThemeColors(
    AdiColor.White,
    AdiColor.Black,
    AdiColor.Black,
    ColorTriplet(
        AdiColor.Black,
        AdiColor.Gray500,
        AdiColor.Gray400
    ),
    ColorTriplet(
        AdiColor.White,
        AdiColor.Gray100,
        AdiColor.Gray200
    ),
    AdiColor.Black,
    AdiColor.Black,
    AdiColor.Black,
    AdiColor.Gold,
    ColorTriplet(
        AdiColor.White,
        AdiColor.Gray300,
        AdiColor.Gray400
    ),
    ColorTriplet(
        AdiColor.Black,
        AdiColor.Gray400,
        AdiColor.Gray300
    ),
    ColorTriplet(
        AdiColor.Gold,
        AdiColor.Silver,
        AdiColor.Bronze
    ),
    MultipurposeColors(),
    AdiColor.Red,
    AdiColor.White,
    false,
    AdiColor.White
)
