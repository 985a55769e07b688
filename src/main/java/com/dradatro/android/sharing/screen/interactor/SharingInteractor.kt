package com.dradatro.android.sharing.screen.interactor

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.FileProvider
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.sharing.config.SharingConfig
import com.dradatro.android.sharing.screen.SharingContract
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.tracking.TrackingProvider
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream

/**
 * Base interactor of the sharing screen: loads a chosen background, writes the finished image to a
 * shareable file, starts the share and tracks it. Each use case's interactor extends it.
 */
open class SharingInteractor(activity: SharingActivity) : SharingContract.Interactor {

    open val context: Context = activity

    /**
     * Loads the image behind the uri (gallery photo, preset background, resource) as a drawable;
     * the load runs on subscription and blocks the subscribing thread.
     */
    override fun loadBackground(uri: Uri): Single<Drawable> = Single.fromCallable {
        RtImageLoader.loadImage(ImageBuilder.create(context).apply { this.uri = uri }).getDrawable()
    }

    /**
     * Writes the bitmap as a JPEG into the external cache and wraps it in a send intent; the
     * authority is the package name plus ".SharingFileProvider", as the earlier share screen used.
     */
    override fun createShareIntent(bitmap: Bitmap): Single<Intent> = Single.fromCallable {
        val file = File(context.externalCacheDir, "share_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        val uri = FileProvider.getUriForFile(context, context.packageName + ".SharingFileProvider", file)
        Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    override fun startShareIntent(shareIntent: Intent) {
        context.startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * A "click.share" usage interaction of the given type. The selected background goes in as the
     * key/value pair the background step stores (e.g. "ui_mapbox_type" to "map_night_owl"); the
     * other values under ui_ keys of their names.
     */
    override fun trackShare(
        interactionType: String,
        backgroundKey: String,
        backgroundValue: String,
        imageType: String,
        entryPoint: String,
        trackingId: String,
        stickers: String,
        referrer: String?
    ) {
        TrackingProvider.getInstance().tracker.trackInteractionEvent(
            context,
            "click.share",
            interactionType,
            mapOf(
                backgroundKey to backgroundValue,
                "ui_image_type" to imageType,
                "ui_entry_point" to entryPoint,
                "ui_source_id" to trackingId,
                "ui_stickers" to stickers,
                "ui_referrer" to referrer
            )
        )
    }

    /**
     * The toolbar's home button: the screen closes. isAfterActivity, config, uiSource and origin
     * describe where the screen was opened from (the activity the user just finished, or another
     * entry point); no class in the tree shows more handling than closing the screen.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun backButtonClick(
        activity: SharingActivity,
        isAfterActivity: Boolean,
        config: SharingConfig,
        uiSource: String?,
        origin: String
    ) {
        activity.finish()
    }

    /**
     * The share as a feature interaction of sharing, next to the usage interaction above.
     */
    override fun onShared() {
        TrackingProvider.getInstance().tracker.trackFeatureInteractionEvent("Sharing", "share image")
    }
}
