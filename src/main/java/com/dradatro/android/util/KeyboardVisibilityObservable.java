/*
 * Reports, as an RxJava source, whether the soft keyboard seems to be shown. On every global
 * layout pass of the root view, it compares the visible window frame with a fixed reference height
 * and emits true or false. This continues until the subscriber disposes and the listener is
 * removed.
 */
package com.dradatro.android.util;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dradatro.android.logging.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class KeyboardVisibilityObservable implements ObservableOnSubscribe<Boolean>
{
    public final ViewGroup rootView;
    /**
     * Fixed reference height from the caller; later resizes of the root view are not reflected.
     */
    public final int rootViewHeight;

    public KeyboardVisibilityObservable(final ViewGroup rootView, final int rootViewHeight)
    {
        this.rootView = rootView;
        this.rootViewHeight = rootViewHeight;
    }

    @Override
    public final void subscribe(final ObservableEmitter<Boolean> emitter)
    {
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public final void onGlobalLayout()
            {
                if (rootView == null)
                {
                    Logger.e("KeyboardDetector", "Root view is null");
                    emitter.onNext(Boolean.FALSE);
                }
                else
                {
                    final Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    final int heightDiff = rootViewHeight - r.height();
                    // With a height of 2000, the threshold is 300. A visible frame of 1600 gives a
                    // difference of 400 and emits true; a frame of 1800 gives 200 and emits false.
                    if (heightDiff > rootViewHeight * 0.15)
                    {
                        emitter.onNext(Boolean.TRUE); // more than 15% of the height is covered, keyboard is visible
                    }
                    else
                    {
                        emitter.onNext(Boolean.FALSE);
                    }
                }
            }
        };

        // With a null root view, no listener is registered, so the observable never emits and
        // never completes.
        if (rootView != null)
        {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            emitter.setCancellable(() ->
            {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            });
        }
    }
}
