/*
 * Wraps a Player and forwards each Player call unchanged to the wrapped instance. The two seekTo
 * overloads are the exception: they first report the current and target positions to an optional
 * seekListener callback. The wrapper's only state of its own is seekListener; all playback state
 * lives in the wrapped player and is read from it on each call. Seeks started through seekBack,
 * seekForward, the seekToNext/Previous family or seekToDefaultPosition, or made directly on the
 * wrapped player, never reach the listener. It also adds stop(reset), which stops and then
 * optionally clears the playlist.
 */
package com.dradatro.android.results.features.videoplayer

import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.Size
import com.google.android.exoplayer2.video.VideoSize

/**
 * The type parameter keeps the wrapped player's concrete type, so callers can use `player` for
 * that type's own API without a cast. Calls made straight on `player` skip the seek callback.
 */
class DelegatingSeekListeningPlayer<T : Player>(val player: T) : Player {
    // Called with the current position and the target position before every seek.
    var seekListener: ((Long, Long) -> Unit)? = null

    /**
     * Listeners are attached to the wrapped player, not to this wrapper, so removeListener must
     * get the same instance for the pair to match up.
     */
    override fun addListener(listener: Player.Listener) {
        player.addListener(listener)
    }

    override fun addMediaItem(index: Int, mediaItem: MediaItem) {
        player.addMediaItem(index, mediaItem)
    }

    override fun addMediaItems(index: Int, mediaItems: List<MediaItem>) {
        player.addMediaItems(index, mediaItems)
    }

    override fun canAdvertiseSession(): Boolean {
        return player.canAdvertiseSession()
    }

    override fun clearMediaItems() {
        player.clearMediaItems()
    }

    override fun clearVideoSurface() {
        player.clearVideoSurface()
    }

    override fun clearVideoSurfaceHolder(holder: SurfaceHolder?) {
        player.clearVideoSurfaceHolder(holder)
    }

    override fun clearVideoSurfaceView(view: SurfaceView?) {
        player.clearVideoSurfaceView(view)
    }

    override fun clearVideoTextureView(view: TextureView?) {
        player.clearVideoTextureView(view)
    }

    override fun decreaseDeviceVolume() {
        player.decreaseDeviceVolume()
    }

    override fun decreaseDeviceVolume(flags: Int) {
        player.decreaseDeviceVolume(flags)
    }

    /**
     * Calls through the wrapper go straight to the wrapped player, so they must be made on this
     * looper's thread, as for the wrapped player. The seek callback runs synchronously on that
     * same thread.
     */
    override fun getApplicationLooper(): Looper {
        return player.applicationLooper
    }

    override fun getAudioAttributes(): AudioAttributes {
        return player.audioAttributes
    }

    override fun getAvailableCommands(): Player.Commands {
        return player.availableCommands
    }

    override fun getBufferedPercentage(): Int {
        return player.bufferedPercentage
    }

    override fun getBufferedPosition(): Long {
        return player.bufferedPosition
    }

    override fun getContentBufferedPosition(): Long {
        return player.contentBufferedPosition
    }

    override fun getContentDuration(): Long {
        return player.contentDuration
    }

    override fun getContentPosition(): Long {
        return player.contentPosition
    }

    override fun getCurrentAdGroupIndex(): Int {
        return player.currentAdGroupIndex
    }

    override fun getCurrentAdIndexInAdGroup(): Int {
        return player.currentAdIndexInAdGroup
    }

    override fun getCurrentCues(): CueGroup {
        return player.currentCues
    }

    override fun getCurrentLiveOffset(): Long {
        return player.currentLiveOffset
    }

    override fun getCurrentManifest(): Any? {
        return player.currentManifest
    }

    override fun getCurrentMediaItem(): MediaItem? {
        return player.currentMediaItem
    }

    override fun getCurrentMediaItemIndex(): Int {
        return player.currentMediaItemIndex
    }

    override fun getCurrentPeriodIndex(): Int {
        return player.currentPeriodIndex
    }

    /**
     * seekTo reads this getter for the first callback argument, so the "from" value is the wrapped
     * player's position in the current item, in milliseconds, at the moment of the call.
     */
    override fun getCurrentPosition(): Long {
        return player.currentPosition
    }

    override fun getCurrentTimeline(): Timeline {
        return player.currentTimeline
    }

    override fun getCurrentTracks(): Tracks {
        return player.currentTracks
    }

    /**
     * Deprecated window-based queries forward as they are. They return the same kind of index as
     * their media-item counterparts, with no translation in this wrapper.
     */
    override fun getCurrentWindowIndex(): Int {
        return player.currentWindowIndex
    }

    override fun getDeviceInfo(): DeviceInfo {
        return player.deviceInfo
    }

    override fun getDeviceVolume(): Int {
        return player.deviceVolume
    }

    override fun getDuration(): Long {
        return player.duration
    }

    override fun getMaxSeekToPreviousPosition(): Long {
        return player.maxSeekToPreviousPosition
    }

    override fun getMediaItemAt(index: Int): MediaItem {
        return player.getMediaItemAt(index)
    }

    override fun getMediaItemCount(): Int {
        return player.mediaItemCount
    }

    override fun getMediaMetadata(): MediaMetadata {
        return player.mediaMetadata
    }

    override fun getNextMediaItemIndex(): Int {
        return player.nextMediaItemIndex
    }

    override fun getNextWindowIndex(): Int {
        return player.nextWindowIndex
    }

    override fun getPlayWhenReady(): Boolean {
        return player.playWhenReady
    }

    override fun getPlaybackParameters(): PlaybackParameters {
        return player.playbackParameters
    }

    override fun getPlaybackState(): Int {
        return player.playbackState
    }

    override fun getPlaybackSuppressionReason(): Int {
        return player.playbackSuppressionReason
    }

    override fun getPlayerError(): PlaybackException? {
        return player.playerError
    }

    override fun getPlaylistMetadata(): MediaMetadata {
        return player.playlistMetadata
    }

    override fun getPreviousMediaItemIndex(): Int {
        return player.previousMediaItemIndex
    }

    override fun getPreviousWindowIndex(): Int {
        return player.previousWindowIndex
    }

    override fun getRepeatMode(): Int {
        return player.repeatMode
    }

    override fun getSeekBackIncrement(): Long {
        return player.seekBackIncrement
    }

    override fun getSeekForwardIncrement(): Long {
        return player.seekForwardIncrement
    }

    override fun getShuffleModeEnabled(): Boolean {
        return player.shuffleModeEnabled
    }

    override fun getSurfaceSize(): Size {
        return player.surfaceSize
    }

    override fun getTotalBufferedDuration(): Long {
        return player.totalBufferedDuration
    }

    override fun getTrackSelectionParameters(): TrackSelectionParameters {
        return player.trackSelectionParameters
    }

    override fun getVideoSize(): VideoSize {
        return player.videoSize
    }

    override fun getVolume(): Float {
        return player.volume
    }

    override fun hasNext(): Boolean {
        return player.hasNext()
    }

    override fun hasNextMediaItem(): Boolean {
        return player.hasNextMediaItem()
    }

    override fun hasNextWindow(): Boolean {
        return player.hasNextWindow()
    }

    override fun hasPrevious(): Boolean {
        return player.hasPrevious()
    }

    override fun hasPreviousMediaItem(): Boolean {
        return player.hasPreviousMediaItem()
    }

    override fun hasPreviousWindow(): Boolean {
        return player.hasPreviousWindow()
    }

    override fun increaseDeviceVolume() {
        player.increaseDeviceVolume()
    }

    override fun increaseDeviceVolume(flags: Int) {
        player.increaseDeviceVolume(flags)
    }

    override fun isCommandAvailable(command: Int): Boolean {
        return player.isCommandAvailable(command)
    }

    override fun isCurrentMediaItemDynamic(): Boolean {
        return player.isCurrentMediaItemDynamic()
    }

    override fun isCurrentMediaItemLive(): Boolean {
        return player.isCurrentMediaItemLive()
    }

    override fun isCurrentMediaItemSeekable(): Boolean {
        return player.isCurrentMediaItemSeekable()
    }

    override fun isCurrentWindowDynamic(): Boolean {
        return player.isCurrentWindowDynamic()
    }

    override fun isCurrentWindowLive(): Boolean {
        return player.isCurrentWindowLive()
    }

    override fun isCurrentWindowSeekable(): Boolean {
        return player.isCurrentWindowSeekable()
    }

    override fun isDeviceMuted(): Boolean {
        return player.isDeviceMuted
    }

    override fun isLoading(): Boolean {
        return player.isLoading
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    override fun isPlayingAd(): Boolean {
        return player.isPlayingAd
    }

    override fun moveMediaItem(currentIndex: Int, newIndex: Int) {
        player.moveMediaItem(currentIndex, newIndex)
    }

    override fun moveMediaItems(fromIndex: Int, toIndex: Int, newIndex: Int) {
        player.moveMediaItems(fromIndex, toIndex, newIndex)
    }

    override fun next() {
        player.next()
    }

    override fun pause() {
        player.pause()
    }

    override fun play() {
        player.play()
    }

    override fun prepare() {
        player.prepare()
    }

    override fun previous() {
        player.previous()
    }

    /**
     * Only the wrapped player is released. seekListener stays assigned, so a later seekTo on a
     * released wrapper would still invoke it before reaching the released player.
     */
    override fun release() {
        player.release()
    }

    override fun removeListener(listener: Player.Listener) {
        player.removeListener(listener)
    }

    override fun removeMediaItem(index: Int) {
        player.removeMediaItem(index)
    }

    override fun removeMediaItems(fromIndex: Int, toIndex: Int) {
        player.removeMediaItems(fromIndex, toIndex)
    }

    /**
     * Forwarded without calling seekListener, so a back-jump by the seek-back increment is
     * invisible to the callback even though the position changes.
     */
    override fun seekBack() {
        player.seekBack()
    }

    /**
     * Like seekBack, this moves the position by the forward increment without notifying
     * seekListener.
     */
    override fun seekForward() {
        player.seekForward()
    }

    /**
     * The callback receives the position within the current item and the target position, but not
     * mediaItemIndex. Example: at 5000 ms in item 0, seekTo(2, 1000) reports (5000, 1000), and the
     * two numbers refer to different items. The callback runs before the seek, so if it throws,
     * the wrapped player never seeks.
     */
    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        seekListener?.invoke(getCurrentPosition(), positionMs)
        player.seekTo(mediaItemIndex, positionMs)
    }

    /**
     * The default-position seek is forwarded without the callback, since no explicit target
     * position exists here to report.
     */
    override fun seekToDefaultPosition() {
        player.seekToDefaultPosition()
    }

    /**
     * The next/previous seeks here and below leave the target to the wrapped player and are not
     * reported to seekListener.
     */
    override fun seekToNext() {
        player.seekToNext()
    }

    override fun seekToNextMediaItem() {
        player.seekToNextMediaItem()
    }

    override fun seekToNextWindow() {
        player.seekToNextWindow()
    }

    override fun seekToPrevious() {
        player.seekToPrevious()
    }

    override fun seekToPreviousMediaItem() {
        player.seekToPreviousMediaItem()
    }

    /**
     * Window-named variants forward to the wrapped player's own deprecated methods rather than to
     * the media-item versions.
     */
    override fun seekToPreviousWindow() {
        player.seekToPreviousWindow()
    }

    override fun setDeviceMuted(muted: Boolean) {
        player.setDeviceMuted(muted)
    }

    override fun setDeviceMuted(muted: Boolean, flags: Int) {
        player.setDeviceMuted(muted, flags)
    }

    override fun setDeviceVolume(volume: Int) {
        player.setDeviceVolume(volume)
    }

    override fun setDeviceVolume(volume: Int, flags: Int) {
        player.setDeviceVolume(volume, flags)
    }

    /**
     * Replacing items changes the playlist but is not treated as a seek, even if the current item
     * is the one replaced.
     */
    override fun replaceMediaItem(index: Int, mediaItem: MediaItem) {
        player.replaceMediaItem(index, mediaItem)
    }

    override fun replaceMediaItems(fromIndex: Int, toIndex: Int, mediaItems: List<MediaItem>) {
        player.replaceMediaItems(fromIndex, toIndex, mediaItems)
    }

    override fun setMediaItem(mediaItem: MediaItem) {
        player.setMediaItem(mediaItem)
    }

    override fun setMediaItems(mediaItems: List<MediaItem>) {
        player.setMediaItems(mediaItems)
    }

    /**
     * Kotlin property syntax here calls the wrapped player's setPlayWhenReady, so this forwards
     * rather than recursing into this wrapper.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        player.playWhenReady = playWhenReady
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        player.setPlaybackParameters(playbackParameters)
    }

    override fun setPlaybackSpeed(speed: Float) {
        player.setPlaybackSpeed(speed)
    }

    override fun setPlaylistMetadata(mediaMetadata: MediaMetadata) {
        player.setPlaylistMetadata(mediaMetadata)
    }

    /**
     * Assigning the property invokes the wrapped player's setter; the same holds for the shuffle,
     * track-selection and volume setters below.
     */
    override fun setRepeatMode(repeatMode: Int) {
        player.repeatMode = repeatMode
    }

    override fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) {
        player.shuffleModeEnabled = shuffleModeEnabled
    }

    override fun setTrackSelectionParameters(parameters: TrackSelectionParameters) {
        player.trackSelectionParameters = parameters
    }

    override fun setVideoSurface(surface: Surface?) {
        player.setVideoSurface(surface)
    }

    override fun setVideoSurfaceHolder(holder: SurfaceHolder?) {
        player.setVideoSurfaceHolder(holder)
    }

    override fun setVideoSurfaceView(view: SurfaceView?) {
        player.setVideoSurfaceView(view)
    }

    override fun setVideoTextureView(view: TextureView?) {
        player.setVideoTextureView(view)
    }

    override fun setVolume(volume: Float) {
        player.volume = volume
    }

    /**
     * Plain stop forwards directly and keeps the playlist; use stop(reset) with true to also empty
     * it.
     */
    override fun stop() {
        player.stop()
    }

    override fun addMediaItem(mediaItem: MediaItem) {
        player.addMediaItem(mediaItem)
    }

    override fun addMediaItems(mediaItems: List<MediaItem>) {
        player.addMediaItems(mediaItems)
    }

    override fun clearVideoSurface(surface: Surface?) {
        player.clearVideoSurface(surface)
    }

    /**
     * Jumps to the default position of another item without telling seekListener, even though the
     * media item index changes.
     */
    override fun seekToDefaultPosition(mediaItemIndex: Int) {
        player.seekToDefaultPosition(mediaItemIndex)
    }

    override fun setMediaItem(mediaItem: MediaItem, startPositionMs: Long) {
        player.setMediaItem(mediaItem, startPositionMs)
    }

    /**
     * A start position given here is applied by the wrapped player when the items are set. It is
     * not a seekTo call, so the callback does not fire.
     */
    override fun setMediaItems(mediaItems: List<MediaItem>, startWindowIndex: Int, startPositionMs: Long) {
        player.setMediaItems(mediaItems, startWindowIndex, startPositionMs)
    }

    // Player.stop(Boolean) is gone from ExoPlayer 2.19: a reset stop also clears the playlist.
    fun stop(reset: Boolean) {
        // The wrapped player is stopped first, then the playlist is emptied only when reset is
        // true. This method is not an override, so it can only be reached through a reference
        // typed as this wrapper.
        player.stop()
        if (reset) player.clearMediaItems()
    }

    /**
     * Same order as the indexed overload: the callback runs first with the current position, then
     * the wrapped player seeks within the current item. Example: at 12000 ms, seekTo(30000)
     * reports (12000, 30000) and then moves playback to 30000 ms.
     */
    override fun seekTo(positionMs: Long) {
        seekListener?.invoke(getCurrentPosition(), positionMs)
        player.seekTo(positionMs)
    }

    /**
     * The resetPosition flag is passed through; any position change it causes is not reported to
     * seekListener.
     */
    override fun setMediaItem(mediaItem: MediaItem, resetPosition: Boolean) {
        player.setMediaItem(mediaItem, resetPosition)
    }

    override fun setMediaItems(mediaItems: List<MediaItem>, resetPosition: Boolean) {
        player.setMediaItems(mediaItems, resetPosition)
    }
}
