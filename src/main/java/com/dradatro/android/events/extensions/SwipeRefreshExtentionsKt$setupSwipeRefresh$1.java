/*
 * Adapts a no-argument function into a SwipeRefreshLayout refresh listener, so each
 * pull-to-refresh gesture calls the stored action once.
 */
package com.dradatro.android.events.extensions;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;

public final class SwipeRefreshExtentionsKt$setupSwipeRefresh$1 implements SwipeRefreshLayout.OnRefreshListener {
    public final Function0 $refreshAction;

    public final void onRefresh() {
        this.$refreshAction.invoke();
    }

    public SwipeRefreshExtentionsKt$setupSwipeRefresh$1(Function0 $refreshAction) {
        this.$refreshAction = $refreshAction;
    }
}
