/*
 * Converts raw Latte JSON objects into the model classes the rest of the library uses, through
 * Moshi @FromJson adapter methods. mapData is the entry point for a whole document: it maps each
 * page and popup with mapSubpage, and it maps each widget, and each embedded content block item,
 * back through mapData. Every page, subpage and widget also gets a fresh list filled by
 * collectNestedModels from its own template item. The @ToJson methods all throw
 * UnsupportedOperationException, so these models can be read from JSON but never written back.
 */
package com.lorvidex.latte.mapping

import android.net.Uri
import androidx.compose.ui.layout.ContentScale
import com.lorvidex.latte.bindings.parseBindings
import com.lorvidex.latte.extensions.toBindingModel
import com.lorvidex.latte.models.AnalyticsModel
import com.lorvidex.latte.models.LatteAnalytic
import com.lorvidex.latte.models.LatteContentBlock
import com.lorvidex.latte.models.LatteContentBlockModel
import com.lorvidex.latte.models.LatteData
import com.lorvidex.latte.models.LatteDateFormatterModel
import com.lorvidex.latte.models.LatteImage
import com.lorvidex.latte.models.LatteImageModel
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.LatteRepeater
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.models.LatteScrollKeyFrameModel
import com.lorvidex.latte.models.LatteScrollKeyFrames
import com.lorvidex.latte.models.LatteScrollKeyFramesModel
import com.lorvidex.latte.models.LatteStateMatch
import com.lorvidex.latte.models.LatteStateMatchModel
import com.lorvidex.latte.models.LatteSubPageModel
import com.lorvidex.latte.models.LatteSubpage
import com.lorvidex.latte.models.LatteText
import com.lorvidex.latte.models.LatteTextBox
import com.lorvidex.latte.models.LatteTextBoxModel
import com.lorvidex.latte.models.LatteTextModel
import com.lorvidex.latte.models.LatteTransitionAnimation
import com.lorvidex.latte.models.LatteVideo
import com.lorvidex.latte.models.LatteVideoControlsType
import com.lorvidex.latte.models.LatteVideoModel
import com.lorvidex.latte.models.RawStateMatchType
import com.lorvidex.latte.models.StateMatchOperator
import com.lorvidex.latte.models.StateMatchType
import com.lorvidex.latte.models.bindings.BindingModel
import com.lorvidex.latte.models.properties.LatteTransitionAnimationModel
import com.lorvidex.latte.pages.collectNestedModels
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

/**
 * The annotated methods are reached by Moshi through reflection, not by direct calls.
 */
@Suppress("unused")
internal object LatteItemMapper {

    /**
     * Copies the four analytics fields unchanged into AnalyticsModel.
     */
    fun mapAnalytics(analytic: LatteAnalytic) = analytic.run {
        AnalyticsModel(eventName, screenName, screenType, attributes)
    }

    /**
     * Recurses for every widget, so a widget without an item fails the whole document with the
     * same JsonDataException as the root.
     */
    fun mapData(data: LatteData): LatteModel = data.run {
        // A missing root item aborts mapping here, before any subpage, popup or widget is
        // converted.
        val rootItem = item ?: throw JsonDataException("Latte model should contain an item")
        // Pages and popups are keyed by id via associate, so when two share an id the later one
        // wins and the earlier is dropped silently.
        LatteModel(
            subpages = pages?.associate { page -> page.id to mapSubpage(page) } ?: emptyMap(),
            template = rootItem,
            storages = storages ?: emptyList(),
            analytics = analytics?.let(::mapAnalytics),
            onLoadAction = onLoad,
            dateFormatters = dateFormatters.associate { formatter -> formatter.id to LatteDateFormatterModel(formatter.format, formatter.timezone) },
            mapping = mapping,
            theme = theme,
            popups = popups?.associate { popup -> popup.id to mapSubpage(popup) } ?: emptyMap(),
            nestedTemplateModels = ArrayList<LatteModel>().also { rootItem.collectNestedModels(it) },
            widgets = widgets.mapValues { entry -> mapData(entry.value) }
        )
    }

    /**
     * Nested template models are collected from this subpage's own item, separately from those of
     * the document's root item.
     */
    fun mapSubpage(subpage: LatteSubpage) = subpage.run {
        LatteSubPageModel(
            id = id,
            template = item,
            onLoadAction = onLoad,
            analytics = analytics?.let(::mapAnalytics),
            nestedTemplateModels = ArrayList<LatteModel>().also { item.collectNestedModels(it) }
        )
    }

    /**
     * Wherever a BindingModel is expected, Moshi reads a JSON string and turns it into a binding
     * with toBindingModel.
     */
    @FromJson
    fun mapBindingModel(response: String): BindingModel = response.toBindingModel()

    /**
     * With no embedded section this gives an empty item list and a null nextPageUrl; each embedded
     * item goes through mapData, so each must carry its own root item.
     */
    @FromJson
    fun mapContentBlockModel(response: LatteContentBlock) = response.run {
        LatteContentBlockModel(
            id = id,
            url = url,
            embedded = embedded?.items?.map(::mapData) ?: emptyList(),
            nextPageUrl = embedded?.url?.next,
            extendsPageLoading = extendsPageLoading,
            extendsPageReloading = extendsPageReloading
        )
    }

    /**
     * objectFit is lowercased before matching, so "Contain" and "contain" both give
     * ContentScale.Fit; null or any unknown value falls back to ContentScale.Crop.
     */
    @FromJson
    fun mapImageModel(response: LatteImage) = response.run {
        LatteImageModel(
            url = src,
            scaleType = when (objectFit?.lowercase()) {
                "fill" -> ContentScale.FillBounds
                "contain" -> ContentScale.Fit
                "cover" -> ContentScale.Crop
                "none" -> ContentScale.None
                "scale-down" -> ContentScale.Inside
                else -> ContentScale.Crop
            },
            hideIfNoUrl = hideIfEmpty,
            tint = tint,
            mirrorInRtl = mirrorInRtl,
        )
    }

    /**
     * Returns null instead of a repeater when the source string yields no binding.
     */
    @FromJson
    fun mapRepeater(
        response: LatteRepeater,
    ): LatteRepeaterModel? = response.run {
        // The return inside the argument list leaves mapRepeater entirely, so no
        // LatteRepeaterModel is built when parseBindings finds nothing; only the first parsed
        // binding is kept.
        LatteRepeaterModel(
            source = parseBindings(source).firstOrNull()?.binding ?: return null,
            properties = properties,
            argument = argument?.let { Uri.parse(it) },
            id = id,
            extendsPageLoading = extendsPageLoading,
            extendsPageReloading = extendsPageReloading,
        )
    }

    /**
     * Each key frame keeps its position and has its raw properties converted by
     * LattePropertiesMapper.mapFrom.
     */
    @FromJson
    fun mapScrollKeyFrames(response: LatteScrollKeyFrames) = response.run {
        LatteScrollKeyFramesModel(
            type = type,
            frames = frames.map { keyFrame ->
                LatteScrollKeyFrameModel(
                    position = keyFrame.position,
                    properties = LattePropertiesMapper.mapFrom(keyFrame.properties)
                )
            }
        )
    }

    /**
     * Returns null when "what" contains no binding; otherwise only its first binding is used.
     */
    @FromJson
    fun mapStateMatch(response: LatteStateMatch): LatteStateMatchModel? = response.run {
        LatteStateMatchModel(
            whatBinding = parseBindings(what).firstOrNull() ?: return null,
            operator = if (type == RawStateMatchType.REGEX_DEPRECATED) StateMatchOperator.MATCHES_REGEX else operator,
            value = value,
            type = when (type) {
                // REGEX_DEPRECATED also forces the operator to MATCHES_REGEX above, so a
                // deprecated regex entry with any given operator becomes a STRING match with
                // MATCHES_REGEX; all other types keep their own operator.
                RawStateMatchType.REGEX_DEPRECATED, RawStateMatchType.STRING -> StateMatchType.STRING
                // This when has no else branch, so a new RawStateMatchType value needs a branch
                // here before the code compiles.
                RawStateMatchType.NUMBER -> StateMatchType.NUMBER
                RawStateMatchType.DATE_TIME -> StateMatchType.DATE_TIME
                RawStateMatchType.VERSION -> StateMatchType.VERSION
            }
        )
    }

    @FromJson
    fun mapTextBox(response: LatteTextBox) = response.run {
        LatteTextBoxModel(
            value = value,
            placeholder = placeholder,
            filter = filter,
            type = type,
            multiLine = multiLine,
            characterLimit = characterLimit,
            placeholderColor = placeholderColor,
            font = font,
            color = color,
            size = size,
            spacing = spacing
        )
    }

    /**
     * Fields are copied one to one, except that the raw transform value lands in transformation.
     */
    @FromJson
    fun mapTextModel(response: LatteText) = response.run {
        LatteTextModel(
            text = text,
            color = color,
            size = size,
            font = font,
            spacing = spacing,
            align = align,
            lineHeight = lineHeight,
            strikeThrough = strikeThrough,
            underline = underline,
            transformation = transform,
            maxLines = maxLines,
            minLines = minLines,
            rotation = rotation,
            hideIfEmpty = hideIfEmpty,

            shadowColor = shadowColor,
            shadowRadius = shadowRadius,
            shadowOffsetX = shadowOffsetX,
            shadowOffsetY = shadowOffsetY,
        )
    }

    @FromJson
    fun mapTransitionAnimation(response: LatteTransitionAnimation) =
        response.run {
            LatteTransitionAnimationModel(
                timingFunction = timingFunction,
                duration = duration,
            )
        }

    /**
     * Unlike mapImageModel, both string checks here are case-sensitive and not lowercased.
     */
    @FromJson
    fun mapVideo(response: LatteVideo): LatteVideoModel {
        return LatteVideoModel(
            source = response.src,
            thumbnailSrc = response.thumbnailSrc,
            controlsType = when (response.controls) {
                "simple" -> LatteVideoControlsType.SIMPLE
                // An absent controls value stays null, while any string other than "simple", for
                // example "full", becomes NONE.
                null -> null
                else -> LatteVideoControlsType.NONE
            },
            autoPlay = response.autoPlay,
            autoHideControls = response.autoHideControls,
            showController = response.showController,
            showTimer = response.showTimer,
            showProgress = response.showProgress,
            resizeMode = if ((response.objectFit?.contains("contain") == true)) 0 else 4,
            hideIfNoUrl = response.hideIfEmpty,
            subtitlesSrc = response.subtitlesSrc,
            subtitlesBgColor = response.subtitlesBgColor,
            subtitlesColor = response.subtitlesColor,
            subtitlesFont = response.subtitlesFont,
            subtitlesSize = response.subtitlesSize,
            controlsForegroundColor = response.controlsFgColor,
            controlsBackgroundColor = response.controlsBgColor,
            showFullscreenMode = response.showFullscreenMode,
            replayCount = response.replayCount,
            showMuteButton = response.showMuteButton,
        )
    }

    // region Serialization section

    @ToJson
    fun toJson(model: LatteRepeaterModel): Any =
        throw UnsupportedOperationException("LatteRepeaterModel cannot be serialized back to JSON")

    /**
     * Like the repeater overload above, this and every following toJson throw as soon as Moshi
     * tries to encode the model.
     */
    @ToJson
    fun toJson(model: LatteStateMatchModel): Any =
        throw UnsupportedOperationException("LatteStateMatchModel cannot be serialized back to JSON")

    @ToJson
    fun toJson(model: LatteTransitionAnimationModel): Any =
        throw UnsupportedOperationException("LatteTransitionAnimationModel cannot be serialized back to JSON")

    @ToJson
    fun toJson(model: LatteTextModel): Any =
        throw UnsupportedOperationException("LatteTextModel cannot be serialized back to JSON")

    @ToJson
    fun toJson(model: LatteScrollKeyFramesModel): Any =
        throw UnsupportedOperationException("LatteScrollKeyFramesModel cannot be serialized back to JSON")

    @ToJson
    fun toJson(model: LatteImageModel): Any =
        throw UnsupportedOperationException("LatteImageModel cannot be serialized back to JSON")

    @ToJson
    fun toJson(model: LatteContentBlockModel): Any =
        throw UnsupportedOperationException("LatteContentBlockModel cannot be serialized back to JSON")

    @ToJson
    fun toJson(model: LatteTextBoxModel): Any =
        throw UnsupportedOperationException("LatteTextBoxModel cannot be serialized back to JSON")

    @ToJson
    fun toJson(model: LatteVideoModel): Any =
        throw UnsupportedOperationException("LatteVideoModel cannot be serialized back to JSON")

    /**
     * Binding strings can be read into BindingModel but not written back out.
     */
    @ToJson
    fun toJson(model: BindingModel): Any =
        throw UnsupportedOperationException("BindingModel cannot be serialized back to JSON")
    // endregion
}
