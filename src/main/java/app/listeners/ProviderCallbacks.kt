/*
 * One callback object stands in for many single-method interfaces from billing, media playback,
 * Material, maps, Firebase and task libraries, so the same class can be handed to whichever of
 * them needs a listener or factory. Most methods forward their arguments to a static helper and
 * return its result unchanged. The constructor's kind value is the only state. It is read only by
 * evaluate, both then overloads, extract, createProgressiveMediaExtractor and fromBundle, to pick
 * which helper to call, and any kind not named in a branch falls to that method's default branch.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.SurfaceView
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.util.DebugViewProvider
import com.google.android.exoplayer2.util.TimestampAdjuster
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.dradatro.android.billing.BillingHelper
import com.dradatro.android.followers.connections.view.ConnectionManagementActivity
import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.config.network.ResultsRtNetworkConfiguration
import com.dradatro.android.results.config.network.showApiDeprecationDialog
import java.lang.reflect.Constructor

/**
 * kind is fixed at construction, so an instance always takes the same branch in each
 * kind-dependent method; a caller that needs another branch must build another instance.
 */
class ProviderCallbacks(val kind: Int) : OnFailureListener,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    Id3Decoder.FramePredicate,
    Bundleable.Creator<Bundleable?>,
    ChunkExtractor.Factory,
    HlsExtractorFactory,
    CacheKeyFactory,
    DebugViewProvider,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Any?>,
    Continuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    AcknowledgePurchaseResponseListener, TabLayoutMediator.TabConfigurationStrategy,
    GoogleMap.OnMarkerClickListener, ApiDeprecationHandler {
    /**
     * This corner hook and the length, constructor, cache-key and debug-view hooks below ignore
     * kind and return the helper's result as is.
     */
    override fun apply(cornerSize: CornerSize): CornerSize {
        return MaskableFrameLayout.b(cornerSize)
    }

    override fun countLength(editable: Editable): Int {
        return TextInputLayout.a(editable)
    }

    override fun getConstructor(): Constructor<*> {
        return DefaultExtractorsFactory.b()
    }

    /**
     * kind 1 routes the frame check to Mp3Extractor.b; every other value, for example 0, goes to
     * Id3Decoder.a, with all five arguments passed through in order.
     */
    override fun evaluate(majorVersion: Int, minorVersion: Int, length: Int, id: Int, tagId: Int): Boolean {
        return if (kind == 1) { // .mp3
            Mp3Extractor.b(majorVersion, minorVersion, length, id, tagId)
        } else {
            Id3Decoder.a(majorVersion, minorVersion, length, id, tagId)
        }
    }

    /**
     * Only kind 20 selects FcmBroadcastProcessor.d; any other kind, including 0, uses
     * FcmBroadcastProcessor.c, and the task is passed through untouched.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (kind == 20) {
            FcmBroadcastProcessor.d(task)
        } else {
            FcmBroadcastProcessor.c(task)
        }
    }

    /**
     * Kinds 16, 17 and 18 each map to their own FirebaseCommonRegistrar helper and every other
     * kind to FirebaseCommonRegistrar.a; every branch casts the argument to Context, so a null or
     * non-Context value throws instead of returning a string.
     */
    override fun extract(firebaseApp: Any?): String {
        return when (kind) {
            16 -> FirebaseCommonRegistrar.b(firebaseApp as Context)
            17 -> FirebaseCommonRegistrar.c(firebaseApp as Context)
            18 -> FirebaseCommonRegistrar.d(firebaseApp as Context)
            else -> {
                FirebaseCommonRegistrar.a(firebaseApp as Context)
            }
        }
    }

    /**
     * Transformer entry point, independent of kind: the input must be a
     * MessagingClientEventExtension or the cast throws, and its toByteArray result is returned.
     */
    override fun apply(input: Any?): Any? {
        return (input as MessagingClientEventExtension).toByteArray()
    }

    override fun buildCacheKey(dataSpec: DataSpec): String {
        return CacheKeyFactory.b(dataSpec)
    }

    override fun getDebugPreviewSurfaceView(initialWidth: Int, initialHeight: Int): SurfaceView {
        return DebugViewProvider.c(initialWidth, initialHeight)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val productDetailsCache = BillingHelper.productDetailsCache
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val i = ConnectionManagementActivity.defaultIndex
    }

    /**
     * Returning true tells GoogleMap the click is consumed, so the map's default reaction of
     * centering on the marker and opening its info window does not run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return true
    }

    /**
     * isInitialized serves as a shown flag here, so the deprecation dialog is posted at most once.
     */
    override fun onApiDeprecated(minSupportedVersion: String) {
        if (!ResultsRtNetworkConfiguration.isInitialized) {
            (ResultsApplication.instance.activeActivity.value as Activity?)?.let { activity ->
                ResultsRtNetworkConfiguration.isInitialized = true
                // The flag is set only when an active activity exists, so with no activity a later
                // call can still show the dialog; runOnUiThread puts the dialog on the main thread
                // whatever thread this callback runs on.
                activity.runOnUiThread { showApiDeprecationDialog(activity) }
            }
        }
    }

    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        extractorInput: ExtractorInput,
        playerId: PlayerId
    ): HlsMediaChunkExtractor {
        // HLS extractor creation ignores kind and hands all seven arguments, in order, to
        // MediaParserHlsMediaChunkExtractor.a.
        return MediaParserHlsMediaChunkExtractor.a(uri,
            format,
            muxedCaptionFormats,
            timestampAdjuster,
            responseHeaders,
            extractorInput,
            playerId)
    }

    override fun createProgressiveMediaExtractor(
        primaryTrackType: Int,
        representationFormat: Format,
        enableEventMessageTrack: Boolean,
        closedCaptionFormats: List<Format>,
        playerEmsgTrackOutput: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor {
        // kind 5 picks BundledChunkExtractor.a; any other kind, such as 6, picks
        // MediaParserChunkExtractor.a, with the same six arguments in the same order.
        return when (kind) {
            5 -> BundledChunkExtractor.a(primaryTrackType,
                representationFormat,
                enableEventMessageTrack,
                closedCaptionFormats,
                playerEmsgTrackOutput,
                playerId)
            else -> MediaParserChunkExtractor.a(primaryTrackType,
                representationFormat,
                enableEventMessageTrack,
                closedCaptionFormats,
                playerEmsgTrackOutput,
                playerId)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        // kind 23 expects a ConfigContainer, while kind 24 and every other kind expect a
        // ConfigFetchHandler.FetchResponse, so a result of the other type throws at the cast; the
        // chosen task is then cast unchecked to Task<Any?>.
        return when (kind) {
            23 -> FirebaseRemoteConfig.e(result as ConfigContainer)
            24 -> FirebaseRemoteConfig.a(result as ConfigFetchHandler.FetchResponse)
            else -> {
                FirebaseRemoteConfig.c(result as ConfigFetchHandler.FetchResponse)
            }
        } as Task<Any?>
    }

    override fun onFailure(e: Exception) {
        // ignore
    }

    override fun fromBundle(bundle: Bundle): Bundleable? {
        // Kinds 3, 4, 8, 9 and 12 each restore their own type from the bundle; any other kind, for
        // example 0, restores a VideoSize, so the bundle must have been written by the type that
        // matches kind.
        return when (kind) {
            3 -> AdPlaybackState.a(bundle)
            4 -> AdPlaybackState.AdGroup.a(bundle)
            8 -> Cue.a(bundle)
            9 -> CueGroup.a(bundle)
            12 -> ColorInfo.a(bundle)
            else -> VideoSize.a(bundle)
        }
    }
}
