/*
 * Makes each feed row holder its own lifecycle owner, so observers can be tied to that single row.
 * The constructor builds a registry for the holder and moves it to CREATED at once. getLifecycle
 * returns that registry, and since the field is public, other code can move it through later
 * events.
 */
package com.dradatro.android.socialfeed.presentation.view;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

public final class SocialFeedItemViewHolder extends RecyclerView.ViewHolder implements LifecycleOwner {
    public LifecycleRegistry lifecycleRegistry;

    public SocialFeedItemViewHolder(View view) {
        super(view);
        LifecycleRegistry registry = new LifecycleRegistry(this);
        // Because the state is already CREATED before anyone subscribes, observers added later
        // still receive ON_CREATE as they catch up.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        this.lifecycleRegistry = registry;
    }

    @Override // androidx.lifecycle.LifecycleOwner
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
