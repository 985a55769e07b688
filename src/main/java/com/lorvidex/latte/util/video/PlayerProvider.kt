/*
 * Display-context element that lends and takes back SimpleExoPlayer instances; its companion is
 * the key for finding it in a LatteDisplayContext.
 */
package com.lorvidex.latte.util.video

import com.lorvidex.latte.context.LatteDisplayContext
import com.google.android.exoplayer2.SimpleExoPlayer

interface PlayerProvider<T> : LatteDisplayContext.Element {

    fun obtainPlayer(): SimpleExoPlayer
    fun releasePlayer(player: SimpleExoPlayer)

    companion object : LatteDisplayContext.Element.Key<PlayerProvider<SimpleExoPlayer>>
}
