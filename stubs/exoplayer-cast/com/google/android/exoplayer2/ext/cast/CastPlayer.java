// Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer:extension-cast is not served here).
// A cast receiver is a device: this player never finds a session, so it stays idle with an empty playlist,
// offers no commands, and never calls its SessionAvailabilityListener. Playback always stays local.
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer extends SimpleBasePlayer {

  @Nullable private SessionAvailabilityListener sessionAvailabilityListener;

  public CastPlayer(CastContext castContext) {
    super(Looper.getMainLooper());
  }

  public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
    sessionAvailabilityListener = listener;
  }

  /** No cast session is ever opened. */
  public boolean isCastSessionAvailable() {
    return false;
  }

  @Override
  protected State getState() {
    return new State.Builder()
        .setAvailableCommands(Player.Commands.EMPTY)
        .setPlaybackState(Player.STATE_IDLE)
        .build();
  }
}
