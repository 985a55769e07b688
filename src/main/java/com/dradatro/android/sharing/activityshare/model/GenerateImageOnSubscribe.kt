/*
 * Renders the renderer view's layout off screen into a fixed 1600 by 1600 ARGB bitmap, stores it
 * on the interactor, and emits a SharingImage that puts the stored bitmap on an ImageView.
 */
package com.dradatro.android.sharing.activityshare.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

class GenerateImageOnSubscribe(
    private val interactor: RtActivitySharingInteractor
) : MaybeOnSubscribe<SharingImage> {

    override fun subscribe(emitter: MaybeEmitter<SharingImage>) {
        with (interactor.rendererView) {
            // If either the layout provider or the view is missing, the bitmap is cleared to null
            // but a SharingImage is still emitted, so this Maybe never completes empty.
            if (layoutProvider != null && layoutView != null) {
                layoutView?.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Measure and then layout must both run before draw, so that the detached view has
                // exact 1600 px bounds to draw into.
                layoutView?.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        1600,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        1600, View.MeasureSpec.EXACTLY
                    )
                )
                layoutView!!.layout(
                    0, 0,
                    1600, 1600
                )

                val imageBitmap = Bitmap.createBitmap(
                    1600,
                    1600, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(imageBitmap)

                layoutView!!.draw(canvas)
                interactor.bitmap = imageBitmap
            } else {
                interactor.bitmap = null
            }
        }
        emitter.onSuccess(object : SharingImage {
            // The bitmap is read when applyTo runs, not when the image is emitted, so a later
            // render changes what this image shows.
            override fun applyTo(imageView: ImageView) {
                imageView.setImageBitmap(interactor.bitmap)
            }
        })
    }
}
