/*
 * LiveData that records in the public active flag whether it currently has active observers. It
 * calls the optional ActiveListener on each active and inactive lifecycle transition.
 */
package com.lorvidex.events.utils;

import androidx.lifecycle.MutableLiveData;

public class ActiveMutableLiveData<T> extends MutableLiveData<T> {
  /**
   * Null by default, in which case only the flag changes.
   */
  public ActiveListener listener = null;

  public boolean active;

  @Override
  public final void onActive() {
    this.active = true;
    final ActiveListener listener = this.listener;
    if (listener != null) {
      listener.onInactive();
    }
  }

  @Override
  public final void onInactive() {
    this.active = false;
    final ActiveListener listener = this.listener;
    if (listener != null) {
      listener.onActive();
    }
  }
}
