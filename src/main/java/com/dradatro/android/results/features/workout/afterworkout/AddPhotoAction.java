package com.dradatro.android.results.features.workout.afterworkout;

import com.dradatro.android.photopicker.Photo;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.Photo$Row;

import io.reactivex.functions.Action;

public final class AddPhotoAction implements Action {
    public final Photo photo;
    public final AdditionalInfoFragment$3 callbacks;

    public AddPhotoAction(AdditionalInfoFragment$3 callbacks, Photo photo) {
        this.callbacks = callbacks;
        this.photo = photo;
    }

    @Override
    public final void run() {
        // One clock read feeds both createdAt and timestamp. The upload listener later passes
        // timestamp to setPhotoOnline to find this row.
        long millis = System.currentTimeMillis();
        Photo$Row photoRow = new Photo$Row();
        AdditionalInfoFragment fragment = callbacks.fragment;
        photoRow.sampleId = fragment.sampleId;
        photoRow.createdAt = millis;
        photoRow.width = photo.info.width;
        photoRow.height = photo.info.height;
        photoRow.fileSize = photo.info.fileSize;
        photoRow.filePath = photo.uri.getPath();
        photoRow.timestamp = millis;
        photoRow.isDeleted = photoRow.isOnline = Boolean.FALSE;

        WorkoutSessionContentProviderManager.getInstance(fragment.getContext()).addPhoto(photoRow);
        // Re-read after the insert, so the fragment holds the photo as it is now stored for this
        // sample.
        fragment.photo = WorkoutSessionContentProviderManager.getInstance(fragment.getActivity()).getPhotoOfWorkout(fragment.sampleId);
    }
}
