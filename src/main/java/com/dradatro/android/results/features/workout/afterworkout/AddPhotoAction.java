/*
 * An RxJava Action that stores a picked photo as a new photo row for the fragment's workout
 * sample, then hands the fragment the photo read back from the store. The row copies the photo's
 * size, file size and URI path, and is marked neither uploaded nor downloaded.
 */
package com.dradatro.android.results.features.workout.afterworkout;

import com.dradatro.android.photopicker.Photo;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;

import io.reactivex.functions.Action;

public final class AddPhotoAction implements Action {
    public final Photo photo;
    public final AdditionalInfoFragment fragment;

    public AddPhotoAction(AdditionalInfoFragment fragment, Photo photo) {
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public final void run() {
        // One clock read feeds both updatedAt and timestamp. The upload listener later passes
        // timestamp to setPhotoOnline to find this row.
        long millis = System.currentTimeMillis();
        com.dradatro.android.results.features.workout.db.tables.Photo.Row photoRow = new com.dradatro.android.results.features.workout.db.tables.Photo.Row();
        photoRow.workoutSampleId = fragment.getSampleId();
        photoRow.updatedAt = millis;
        photoRow.width = photo.getInfo().getWidth();
        photoRow.height = photo.getInfo().getHeight();
        photoRow.fileSize = photo.getInfo().getFileSize();
        // Only the URI's path is kept; PhotoUploadJobIntentService later opens it as a File when
        // it builds the upload bean.
        photoRow.fileName = photo.getUri().getPath();
        photoRow.timestamp = millis;
        // A chained assignment sets both flags to the same Boolean.FALSE.
        photoRow.isDownloaded = photoRow.isUploaded = Boolean.FALSE;

        WorkoutSessionContentProviderManager.getInstance(fragment.getContext()).addPhoto(photoRow);
        // The photo is read back from the store rather than taken from photoRow, so the fragment
        // receives the stored version for this sample ID.
        fragment.setPhoto(WorkoutSessionContentProviderManager.getInstance(fragment.getActivity()).getPhotoOfWorkout(fragment.getSampleId()));
    }
}
