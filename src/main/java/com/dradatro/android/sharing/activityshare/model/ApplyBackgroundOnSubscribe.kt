/*
 * Loads an image from the given URI into the interactor's layout image and reports through a
 * Single whether loading worked. Before loading, it shows or hides the map trace view and pushes a
 * value into the layout's subject.
 */
package com.dradatro.android.sharing.activityshare.model

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class ApplyBackgroundOnSubscribe(
    private val interactor: RtActivitySharingInteractor,
    private val hideMapTrace: Boolean,
    private val uri: Uri
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        interactor.layoutProvider.mapTrace.visibility = if (!hideMapTrace) View.VISIBLE else View.GONE
        interactor.layoutProvider.subject.onNext(0)
        val builder = ImageBuilder.create(interactor.context)
            .uri(uri)
            .listener(object : ImageLoader.ImageLoadListener {
                override fun onResourceReady(drawable: Drawable): Boolean {
                    interactor.layoutProvider.image.setImageDrawable(drawable)
                    emitter.onSuccess(true)
                    return true
                }

                // A failed load emits false rather than an error, so the Single completes normally
                // either way and callers branch on the Boolean.
                override fun onLoadFailed(): Boolean {
                    emitter.onSuccess(false)
                    return true
                }

            })
        RtImageLoader.create(builder).load()
    }
}
