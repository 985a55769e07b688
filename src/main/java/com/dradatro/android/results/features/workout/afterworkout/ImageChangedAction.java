/*
 * An RxJava Action that reloads the fragment's photo, updates its photo button icon and then posts
 * an ImageChangedEvent on the default EventBus, so subscribers hear of the change only after the
 * fragment has been updated.
 */
package com.dradatro.android.results.features.workout.afterworkout;

import com.dradatro.android.results.features.workout.events.ImageChangedEvent;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

public final class ImageChangedAction implements Action {
    public final AdditionalInfoFragment fragment;


    public ImageChangedAction(AdditionalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = AdditionalInfoFragment.NO_FLAGS;
        AdditionalInfoFragment additionalInfoFragment = fragment;
        additionalInfoFragment.loadPhoto();
        additionalInfoFragment.updatePhotoButtonIcon();
        EventBus.getDefault().post(new ImageChangedEvent());
    }
}
