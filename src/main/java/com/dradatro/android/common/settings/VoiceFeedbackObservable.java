/*
 * Holds the voice feedback playback state in one lazily created, process-wide instance.
 * setPlaybackState stores the new state and calls notifyChanged so bound observers re-read it.
 * getInstance is synchronized, so concurrent first calls create only one object.
 */
package com.dradatro.android.common.settings;

import gueei.binding.Observable;

public class VoiceFeedbackObservable extends Observable<VoiceFeedbackObservable> {

	private volatile boolean ready = false;
	private volatile PlaybackState playbackState = PlaybackState.STOP;

	private static VoiceFeedbackObservable instance = null;

	public enum PlaybackState {
		PLAY, PAUSE, STOP, POWERSONG  
	}

	private VoiceFeedbackObservable() {
		super(VoiceFeedbackObservable.class);
		notifyChanged();
	}

	public synchronized static VoiceFeedbackObservable getInstance() {
		if (instance == null) {
			instance = new VoiceFeedbackObservable();
		}
		return instance;
	}

	public void setPlaybackState(PlaybackState playbackState) {
		this.playbackState = playbackState;
		notifyChanged();
	}

	public PlaybackState getPlaybackState() {
		return playbackState;
	}
}
