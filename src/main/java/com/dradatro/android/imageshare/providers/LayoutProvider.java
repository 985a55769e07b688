package com.dradatro.android.imageshare.providers;

import android.support.annotation.LayoutRes;
import android.view.View;

import io.reactivex.Observable;

/**
 * Interface to provide different layouts for an image share image.
 */
public interface LayoutProvider {

    /**
     * get the layout resource id.
     *
     * @return the layout resource id.
     */
    @LayoutRes
    int getLayoutResId();

    /**
     * Observe changes to the layout resource id.
     *
     * @return the observable which emits new layout res ids
     */
    Observable<Integer> observeLayoutChanges();

    /**
     * Called when the provided layout is finished.
     *
     * @param view the layout's view
     */
    void onLayoutFinished(View view);
}
