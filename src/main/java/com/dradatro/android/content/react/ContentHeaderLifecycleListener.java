package com.dradatro.android.content.react;

/**
 * Told by the React content when its header is about to mount (ContentHeaderWillMountAction); screens that
 * host the content header register in DradatroReactManager.headerLifecycleListeners.
 */
public interface ContentHeaderLifecycleListener {
    void onHeaderWillMount();
}
