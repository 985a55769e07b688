/*
 * Pushes locally created and updated rows to the server as one resource request per row, and
 * fetches remote data, handing each reply to subclass hooks. sendCreates gets rows from
 * getCreatedRows, wraps each row's toRelationship() in its own ResourceRequest and sends it
 * through sendRequest with syncCallback. sendUpdates does the same through getUpdatedRows,
 * sendUpdate and updateCallback, and fetch passes responseCallback to fetchWith. All three
 * callbacks share the inherited gate. Failures, empty replies and an empty row list open it here.
 * Non-empty replies go to saveData, saveUpdated or onResponse, and this class does not open the
 * gate in those cases.
 */
package com.dradatro.android.results.sync.resources;

import android.content.Context;

import at.dradatro.server.comm.resources.data.sample.base.Attributes;
import at.dradatro.server.comm.resources.data.sample.base.RelationshipResource;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceRequest;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;

import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.results.contentProvider.SyncableRow;
import com.dradatro.android.results.sync.base.BaseSync;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

abstract class BaseResourceSync<T extends SyncableRow> extends BaseSync{
    /**
     * Handles create replies. A non-empty data list goes to saveData and the gate is not opened
     * here. Null or empty data, or a transport failure, opens the gate.
     */
    private final Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> syncCallback = new Callback<ResourceResponse<RelationshipResource<? extends Attributes>>>() {
        @Override
        public void success(ResourceResponse<RelationshipResource<? extends Attributes>> relationshipResource, Response response) {
            Log.a("BaseResourceSync", "ResourceResponseCallback - success: " + relationshipResource + " : " + response);
            if(relationshipResource.getErrors() != null && !relationshipResource.getErrors().isEmpty()) {

            }

            // getData may return null; both null and an empty list count as nothing to save.
            List<RelationshipResource<? extends Attributes>> todoRemoveList = relationshipResource.getData();
            if (todoRemoveList != null && !todoRemoveList.isEmpty()) {
                saveData(todoRemoveList);
            } else {
                gate.open();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            gate.open();
        }
    };

    /**
     * Handles update responses. When data comes back, opening the gate is left to saveUpdated(); an
     * empty or null body opens the gate directly.
     */
    private final Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> updateCallback = new Callback<ResourceResponse<RelationshipResource<? extends Attributes>>>() {
        @Override
        public void success(final ResourceResponse<RelationshipResource<? extends Attributes>> relationshipResource, final Response response) {
            Log.a("BaseResourceSync", "UpdateResourceResponseCallback - success: " + relationshipResource + " : " + response);
            if(relationshipResource.getErrors() != null && !relationshipResource.getErrors().isEmpty()) {

            }

            final List<RelationshipResource<? extends Attributes>> todoRemoveList = relationshipResource.getData();
            if (todoRemoveList != null && !todoRemoveList.isEmpty()) {
                saveUpdated(todoRemoveList);
            } else {
                gate.open();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            gate.open();
        }
    };

    /**
     * Used only by fetch(). On success the whole response is handed to onResponse without checking
     * its data or errors, and only a failure opens the gate here.
     */
    private final Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> responseCallback = new Callback<ResourceResponse<RelationshipResource<? extends Attributes>>>() {

        @Override
        public void success(ResourceResponse<RelationshipResource<? extends Attributes>> relationshipResource, Response response) {
            onResponse(relationshipResource);
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            gate.open();
        }
    };

    BaseResourceSync(Context context) {
        super(context);
    }

    /**
     * Appends one ResourceRequest per row to the caller's list. Each request holds a
     * single-element relationship list built by the row's toRelationship(), so three rows give
     * three requests of one relationship each. Null or empty rows open the gate and leave the list
     * unchanged, which the send methods then treat as nothing to send.
     */
    private void buildRequests(List<ResourceRequest> requestList, List<? extends SyncableRow> rows) {
        if (rows == null || rows.isEmpty()) {
            gate.open();
            return;
        }

        for (SyncableRow entry : rows) {
            // A fresh list per row keeps each request's data separate from the others.
            List<RelationshipResource<? extends Attributes>> relationships = new LinkedList<>();
            ResourceRequest request = new ResourceRequest(false, false);

            RelationshipResource<? extends Attributes> relationshipResource = entry.toRelationship();

            relationships.add(relationshipResource);
            request.setData(relationships);

            requestList.add(request);
        }
    }

    /**
     * A null list returns without opening the gate; otherwise the rows come from getCreatedRows.
     */
    private void createRequests(List<ResourceRequest> requestList) {
        if (requestList == null) return;

        List<T> deletedRows = getCreatedRows();

        buildRequests(requestList, deletedRows);
    }

    /**
     * Same as createRequests, but the rows come from getUpdatedRows.
     */
    private void updateRequests(List<ResourceRequest> requestList) {
        if (requestList == null) return;

        List<T> deletedRows = getUpdatedRows();

        buildRequests(requestList, deletedRows);
    }

    protected abstract void sendRequest(ResourceRequest request, Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback);

    protected abstract void onResponse(ResourceResponse<RelationshipResource<? extends Attributes>> relationshipResource);

    protected abstract void saveData(List<RelationshipResource<? extends Attributes>> todoRemoveList);

    protected abstract void fetchWith(Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback);

    protected abstract List<T> getCreatedRows();

    /**
     * Requests go out one after another in row order without waiting for replies, and each reply
     * runs syncCallback on its own.
     */
    void sendCreates() {
        List<ResourceRequest> requestList = new ArrayList<>();

        createRequests(requestList);

        if(!requestList.isEmpty()) {
            for (ResourceRequest request : requestList) {
                sendRequest(request, syncCallback);
            }
        }
    }

    protected abstract void sendUpdate(ResourceRequest request, Callback<ResourceResponse<RelationshipResource<? extends Attributes>>> callback);

    protected abstract void saveUpdated(List<RelationshipResource<? extends Attributes>> todoRemoveList);

    protected abstract List<T> getUpdatedRows();

    /**
     * Same flow as sendCreates, but through sendUpdate and updateCallback, so data in replies
     * reaches saveUpdated instead of saveData.
     */
    void sendUpdates() {
        List<ResourceRequest> requestList = new ArrayList<>();

        updateRequests(requestList);

        if(!requestList.isEmpty()) {
            for (ResourceRequest request : requestList) {
                sendUpdate(request, updateCallback);
            }
        }
    }

    void fetch(){
        fetchWith(responseCallback);
    }

}
