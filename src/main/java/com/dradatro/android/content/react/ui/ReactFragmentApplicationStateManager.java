package com.dradatro.android.content.react.ui;

import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.OnReactApplicationStateChanged;

/**
 * Swaps the React fragment from its loading fallback to the content once the React application
 * reports that it has finished loading.
 */
public final class ReactFragmentApplicationStateManager implements OnReactApplicationStateChanged {

    @Override
    public void onReactApplicationStateChanged(boolean active) {
        ReactFragment fragment = DradatroReactManager.getInstance().reactFragment;
        if (active && fragment != null && fragment.viewHolder != null) {
            fragment.viewHolder.showApp();
        }
    }
}
