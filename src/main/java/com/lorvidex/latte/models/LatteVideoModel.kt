package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.properties.OverridableProperty

/**
 * Every field is nullable and defaults to null, meaning "not set", so that merge can layer one
 * model over another. In merge only a null on the other model falls back to this model's value. An
 * explicit false or 0 still overrides, and a set value can never be cleared back to null. For
 * example, autoPlay = true merged with other.autoPlay = false gives false, and with other.autoPlay
 * = null gives true. merge(null) returns a model equal to this one.
 */
data class LatteVideoModel(
    val source: BindableValue? = null,
    val thumbnailSrc: BindableValue? = null,
    /**
     * This property allows you to select the type of controls.
     */
    val controlsType: LatteVideoControlsType? = null,
    val autoPlay: Boolean? = null,
    /**
     * This property allows you to auto-hide the controls.
     */
    val autoHideControls: Boolean? = null,
    val showController: Boolean? = null,
    val showTimer: Boolean? = null,
    val showProgress: Boolean? = null,
    val resizeMode: Int? = null,
    // This property allows you to hide the player if there is no video URL.
    val hideIfNoUrl: Boolean? = null,
    val subtitlesSrc: BindableValue? = null,
    val subtitlesFont: String? = null,
    val subtitlesColor: BindableValue? = null,
    val subtitlesSize: Int? = null,
    val subtitlesBgColor: BindableValue? = null,
    val controlsForegroundColor: BindableValue? = null,
    val controlsBackgroundColor: BindableValue? = null,
    // Show the maximize button next to the exo player real estate.
    val showFullscreenMode: Boolean? = null,
    // Number of times of video auto-replay
    val replayCount: Int? = null,
    // Boolean to enable or disable mute button
    val showMuteButton: Boolean? = null,
) : OverridableProperty<LatteVideoModel> {

    // Values set on [other] take precedence over the values of this model.
    override fun merge(other: LatteVideoModel?): LatteVideoModel =
        LatteVideoModel(
            source = other?.source ?: source,
            thumbnailSrc = other?.thumbnailSrc ?: thumbnailSrc,
            controlsType = other?.controlsType ?: controlsType,
            autoPlay = other?.autoPlay ?: autoPlay,
            autoHideControls = other?.autoHideControls ?: autoHideControls,
            showController = other?.showController ?: showController,
            showTimer = other?.showTimer ?: showTimer,
            showProgress = other?.showProgress ?: showProgress,
            resizeMode = other?.resizeMode ?: resizeMode,
            hideIfNoUrl = other?.hideIfNoUrl ?: hideIfNoUrl,
            subtitlesSrc = other?.subtitlesSrc ?: subtitlesSrc,
            subtitlesFont = other?.subtitlesFont ?: subtitlesFont,
            subtitlesColor = other?.subtitlesColor ?: subtitlesColor,
            subtitlesSize = other?.subtitlesSize ?: subtitlesSize,
            subtitlesBgColor = other?.subtitlesBgColor ?: subtitlesBgColor,
            controlsForegroundColor = other?.controlsForegroundColor ?: controlsForegroundColor,
            controlsBackgroundColor = other?.controlsBackgroundColor ?: controlsBackgroundColor,
            showFullscreenMode = other?.showFullscreenMode ?: showFullscreenMode,
            replayCount = other?.replayCount ?: replayCount,
            showMuteButton = other?.showMuteButton ?: showMuteButton,
        )
}
