/*
 * Holds the gallery's starting and current positions and forwards picture lists to the view. The
 * constructor pushes the initial list straight to the view. start and stop register and unregister
 * the presenter with the default EventBus. A sticky item-changed event moves the current position
 * and scrolls the list, and both positions survive recreation through saveState and restoreState.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import android.os.Bundle;
import android.util.Log;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.events.GarriVikGalleryItemChangedEvent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter that implements {@link GarriVikGalleryContract.Presenter}.
 */
public class GarriVikGalleryPresenter implements GarriVikGalleryContract.Presenter {

    private final GarriVikGalleryContract.View view;

    private int startingPosition;

    /**
     * -1 means no position yet; restoreState falls back to the same value when the bundle lacks
     * the key.
     */
    private int currentPosition = -1;

    @Inject
    public GarriVikGalleryPresenter(GarriVikGalleryContract.View view, List<ProgressPic.Row> garriVik) {
        this.view = view;
        this.view.showProgressPictures(garriVik);
    }

    @Subscribe(sticky = true)
    public void onEvent(GarriVikGalleryItemChangedEvent event) {
        // Remove the sticky event to prevent it from being delivered to future subscribers.
        EventBus.getDefault().removeStickyEvent(event);

        // Only the current position changes here. The starting position keeps the tapped value,
        // and the fragment's exit callback compares the two.
        currentPosition = event.itemPosition;
        view.moveToPosition(currentPosition);
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putInt("startingPosition", startingPosition);
        outState.putInt("currentPosition", currentPosition);
    }

    @Override
    public void start() {
        // EventBus throws if a subscriber registers twice, and start runs on every onStart, so
        // registration is checked first. With sticky = true, registering delivers any pending
        // item-changed event at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Log.d("THRI", "onViewRestored: " + currentPosition);
            startingPosition = savedInstanceState.getInt("startingPosition", 0);
            currentPosition = savedInstanceState.getInt("currentPosition", -1);
        }
    }

    @Override
    public int getStartingPosition() {
        return startingPosition;
    }

    @Override
    public void selectPosition(int position) {
        // A new selection sets both positions equal, so there is nothing to remap until the viewer
        // reports another position.
        startingPosition = position;
        currentPosition = startingPosition;
    }

    @Override
    public void updatePictures(List<ProgressPic.Row> pictures) {
        view.showProgressPictures(pictures);
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }
}
