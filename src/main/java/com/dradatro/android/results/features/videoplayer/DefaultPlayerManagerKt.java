/*
 * Classifies ExoPlayer playback errors by the range their error code falls in.
 */
package com.dradatro.android.results.features.videoplayer;

import com.google.android.exoplayer2.PlaybackException;

public final class DefaultPlayerManagerKt {
    // Error codes 2000-2999 are input/output errors
    public static final boolean isIoError(PlaybackException playbackException) {
        // Integer division keeps only the thousands: 2001 gives 2, while 1999 gives 1.
        return playbackException.errorCode / 1000 == 2;
    }
}
