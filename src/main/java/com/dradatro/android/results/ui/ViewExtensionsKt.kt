package com.dradatro.android.results.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public fun collectThrottledClicks(layout: FrameLayout, scope: CoroutineScope, onClick: suspend () -> Unit): Unit {
  callbackFlow<Unit> {
    // Starts at zero, so the first click passes unless the device booted less than 700 ms ago.
    var lastClickMillis = 0L

    // Emits a click only if at least 700 ms passed since the last emitted one.
    layout.setOnClickListener {
      val nowMillis = SystemClock.elapsedRealtime()
      if (nowMillis - lastClickMillis >= 700L) {
        lastClickMillis = nowMillis
        // trySend does not suspend, so it can be called from the click listener without blocking.
        trySend(Unit)
      }
    }
    // Keeps the flow alive until the scope is cancelled, then detaches the listener so the layout
    // no longer holds the producer.
    awaitClose {
      layout.setOnClickListener(null)
    }
  }.onEach {
    onClick.invoke()
  }.launchIn(scope)
}

public fun LoadingImageView.fadeIn(): Unit {
  // The view must be visible before the animation runs. The fade starts from the current alpha,
  // which is not reset to 0.
  visibility = View.VISIBLE
  animate().setStartDelay(0L).setDuration(600L).alpha(1f).setListener(object : AnimatorListenerAdapter() {
    public override fun onAnimationEnd(animation: Animator) {
      visibility = View.VISIBLE
    }
  }).start()
}

public fun LoadingImageView.fadeOut(startDelay: Long = 0L): Unit {
  // Fades to transparent in as long as fadeIn takes, then FadeOutListener hides the view and
  // restores its opacity.
  animate().setStartDelay(startDelay).setDuration(600L).alpha(0f).setListener(FadeOutListener(this)).start()
}
