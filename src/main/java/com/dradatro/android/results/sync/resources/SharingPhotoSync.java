/*
 * Uploads a single sharing photo and hands the URL returned by the server to the caller.
 * uploadPhoto builds a SharingPhoto from the image URI and user id and stores it, and the caller's
 * callback, in fields. It then runs createPending, which wraps the photo in a one-item structure
 * and enqueues a create request, and after that calls waitForCompletion. createCallback opens the
 * lock on every path it takes, and on a successful reply with data it reports the first resource's
 * URL and clears the callback.
 */
package com.dradatro.android.results.sync.resources;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.RtNetworkResources;
import com.dradatro.android.network.resources.data.sharingphotos.SharingPhotoAttributes;
import com.dradatro.android.network.resources.data.sharingphotos.SharingPhotoStructure;
import com.dradatro.android.results.contentProvider.SyncableRow;
import com.dradatro.android.results.contentProvider.workout.tables.SharingPhoto;
import com.dradatro.android.results.sync.base.BaseSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharingPhotoSync extends BaseSync {

    /**
     * Set on each upload and cleared once the URL is delivered, so a given callback is called at
     * most once.
     */
    private SharingPhotoCreationCallback creationCallback;
    /**
     * Holds the single row that createPending sends; it is replaced on each uploadPhoto call.
     */
    private SharingPhoto photo;

    public SharingPhotoSync(Context context) {
        super(context);
    }

    // Wraps every row in its own request structure; releases the lock when there is nothing to send.
    private void buildStructures(ArrayList<SharingPhotoStructure> structures, List<SharingPhoto> rows) {
        // createPending always passes a one-element list, so from there this builds exactly one
        // structure.
        if (rows == null || rows.isEmpty()) {
            lock.open();
            return;
        }
        SharingPhotoStructure requestStructure;
        for (SyncableRow row : rows) {
            List<Resource<SharingPhotoAttributes>> resources = new LinkedList<>();
            requestStructure = new SharingPhotoStructure(false);
            resources.add(row.toResource());
            requestStructure.setData(resources);
            structures.add(requestStructure);
        }
    }

    /**
     * Unlike the training-plan callbacks, a non-empty errors list here ends the upload without
     * calling creationCallback.
     */
    private final Callback<SharingPhotoStructure> createCallback = new Callback<SharingPhotoStructure>() {
        @Override
        public void onFailure(Call<SharingPhotoStructure> call, final Throwable t) {
            lock.open();
        }

        @Override
        public void onResponse(Call<SharingPhotoStructure> call, final Response<SharingPhotoStructure> response) {
            if (!response.isSuccessful()) {
                lock.open();
                return;
            }
            SharingPhotoStructure structure = response.body();
            Logger.log("SharingPhotoSync", "ResourceResponseCallback - success: " + structure + " : " + response);
            // Errors in the body count as failure: the lock is opened and no URL is reported.
            if (structure.getErrors() != null && !structure.getErrors().isEmpty()) {
                lock.open();
                return;
            }
            // The lock is also opened when the response has no data, so such a response still
            // releases uploadPhoto.
            List<Resource<SharingPhotoAttributes>> list = structure.getData();
            if (list == null || list.isEmpty()) {
                lock.open();
                return;
            }
            if (creationCallback != null) {
                // Only the first resource's URL is passed on, and the field is cleared so that
                // later replies cannot reach the same callback.
                creationCallback.onPhotoUrl(list.get(0).getAttributes().getUrl());
                creationCallback = null;
            }
            // The lock is opened after the URL is delivered, so the URL callback has already run
            // by the time uploadPhoto's wait ends.
            lock.open();
        }
    };

    public final void uploadPhoto(Context context, Uri imagePath, final String userId, SharingPhotoCreationCallback creationCallback) throws Exception {
        // The photo must be stored before createPending runs, because createPending reads it from
        // the field.
        photo = new SharingPhoto(context, imagePath, userId);
        this.creationCallback = creationCallback;
        createPending();
        waitForCompletion();
    }

    private void createPending() {
        ArrayList<SharingPhotoStructure> objects = new ArrayList<>();
        buildStructures(objects, Collections.singletonList(photo));
        if (!objects.isEmpty()) {
            for (SharingPhotoStructure structure : objects) {
                createRemote(structure, createCallback);
            }
        }
    }

    private void createRemote(SharingPhotoStructure structure, Callback<SharingPhotoStructure> callback) {
        // The path uses the userId field inherited from BaseSync, not the userId argument given to
        // uploadPhoto, which only goes into the SharingPhoto.
        RtNetworkResources.getInstance().createSharingPhotoV1(String.valueOf(userId), structure).enqueue(callback);
    }

    /**
     * Called with the server URL of the uploaded photo, at most once per upload, and not at all
     * when the upload fails or returns no data.
     */
    public interface SharingPhotoCreationCallback {
        void onPhotoUrl(String url);
    }
}
