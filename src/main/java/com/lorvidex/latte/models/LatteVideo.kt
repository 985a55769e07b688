/*
 * Declares the immutable model that the JSON adapter in this package fills and writes, with one
 * nullable property per JSON key. Four properties get their JSON key from @Json, and the
 * BindableValue properties carry a Binding qualifier that selects their adapter.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the four properties with = null have defaults, at parameter positions 12, 14, 15 and 16,
 * which are the bits the adapter's mask tracks.
 */
@JsonClass(generateAdapter = true)
data class LatteVideo(
    @Binding("src") val src: BindableValue?,
    @Binding("thumbSrc") @Json(name = "thumbSrc") val thumbnailSrc: BindableValue?,
    val autoPlay: Boolean?,
    @Json(name = "autoHide") val autoHideControls: Boolean?,
    val showTimer: Boolean?,
    val showProgress: Boolean?,
    @Json(name = "showControls") val showController: Boolean?,
    val controls: String?,
    val objectFit: String?,
    val hideIfEmpty: Boolean?,
    @Binding("subtitlesSrc") val subtitlesSrc: BindableValue?,
    val subtitlesFont: String?,
    @Binding("subtitlesColor") val subtitlesColor: BindableValue? = null,
    val subtitlesSize: Int?,
    @Binding("subtitlesBgColor") val subtitlesBgColor: BindableValue? = null,
    @Binding("controlsForegroundColor") val controlsFgColor: BindableValue? = null,
    @Binding("controlsBackgroundColor") val controlsBgColor: BindableValue? = null,
    val showFullscreenMode: Boolean?,
    @Json(name = "replay") val replayCount : Int?,
    val showMuteButton: Boolean?
)
