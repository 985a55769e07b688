/*
 * Contract for starting a checklist element's animation on its item view, given whether the
 * element's layout is dirty.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.animation;

import android.view.View;

import com.dradatro.android.results.features.getstartedscreen.data.ChecklistViewElement;

/**
 * Dispatches the animations of ViewElements.
 */
public interface AnimationDispatcher {
    void dispatchAnimation(View view, ChecklistViewElement element,
            boolean isLayoutDirty);
}
