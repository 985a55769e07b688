/*
 * Connects a SwipeRefreshLayout refresh gesture to a no-argument callback: each refresh invokes
 * the stored callback once and ignores its return value.
 */
package com.dradatro.android.events.ui.extensions;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;

public final class SwipeRefreshExtentionsKt$setupSwipeRefresh$1 implements SwipeRefreshLayout.OnRefreshListener {
    public final Function0 callback;

    public SwipeRefreshExtentionsKt$setupSwipeRefresh$1(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public final void onRefresh() {
        this.callback.invoke();
    }
}
