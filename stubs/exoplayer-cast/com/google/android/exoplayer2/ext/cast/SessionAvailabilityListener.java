// Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast is not served here).
package com.google.android.exoplayer2.ext.cast;

/** Told when a cast session becomes available or goes away. */
public interface SessionAvailabilityListener {

  void onCastSessionAvailable();

  void onCastSessionUnavailable();
}
