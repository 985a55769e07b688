/*
 * Uploads one sharing photo to the resources endpoint and reports the outcome through a
 * SharingPhotoCreationCallback. createSharingPhoto wraps the Uri and description in a SharingPhoto
 * row and turns it into its network domain object. It then enqueues a createSharingPhotoV1 request
 * for the inherited userId and finally calls the inherited waitForResponse.
 * resourceResponseCallback handles the reply: every path opens the inherited conditionVariable,
 * failures call onError, and a non-empty body calls onSuccess. sharingPhoto and creationCallback
 * are instance state shared between the call and its reply, so a second createSharingPhoto before
 * the reply replaces the callback.
 */
package com.dradatro.android.results.features.sharing;

import android.content.Context;
import android.net.Uri;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.base.util.WrappedCall;
import com.dradatro.android.network.base.util.WrappedCall$enqueue$1;
import com.dradatro.android.network.resources.ResourcesCommunication;
import com.dradatro.android.network.resources.ResourcesEndpoint;
import com.dradatro.android.network.resources.RtNetworkResources$RtNetworkResourcesInternal;
import com.dradatro.android.network.resources.RtNetworkResources$createSharingPhotoV1$1;
import com.dradatro.android.network.resources.data.sharingphotos.SharingPhotoStructureKt;
import com.dradatro.android.network.resources.domain.SharingPhotoNetwork;
import com.dradatro.android.results.features.workout.db.tables.SharingPhoto;
import com.dradatro.android.results.sync.SyncableRow;
import com.dradatro.android.results.sync.base.BaseSync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharingPhotoSync extends BaseSync {
    /**
     * Replaced on each createSharingPhoto call; it holds the last photo submitted.
     */
    public SharingPhoto sharingPhoto;

    /**
     * Set by createSharingPhoto and cleared to null right after onError or onSuccess, so one
     * assignment is notified at most once.
     */
    public SharingPhotoCreationCallback creationCallback;
    public final Callback<String> resourceResponseCallback = new Callback<String>() {
        @Override
        public void onFailure(Call<String> call, Throwable th) {
            // A failure releases the waiting thread, then reports onError and clears creationCallback.
            SharingPhotoSync.this.conditionVariable.open();
            if (SharingPhotoSync.this.creationCallback != null) {
                SharingPhotoSync.this.creationCallback.onError();
                SharingPhotoSync.this.creationCallback = null;
            }
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (!response.isSuccessful()) {
                // On this path the condition is opened before onError runs, which is the reverse
                // of the success path's order.
                SharingPhotoSync.this.conditionVariable.open();
                if (SharingPhotoSync.this.creationCallback != null) {
                    SharingPhotoSync.this.creationCallback.onError();
                    SharingPhotoSync.this.creationCallback = null;
                }
                return;
            }
            String str = (String) response.body();
            MediaRouterThemeHelper.I("SharingPhotoSync", "ResourceResponseCallback - success: " + str + " : " + response);
            // A null or empty body, or a callback already cleared, skips onSuccess.
            // creationCallback is then left as it was, and the condition below still opens.
            if (!(str == null || str.isEmpty() || SharingPhotoSync.this.creationCallback == null)) {
                SharingPhotoSync.this.creationCallback.onSuccess(str);
                SharingPhotoSync.this.creationCallback = null;
            }
            // Released only after onSuccess, so the caller resumes with the URL delivered.
            SharingPhotoSync.this.conditionVariable.open();
        }
    };

    /**
     * onSuccess receives the non-empty response body string; onError carries no detail about the
     * failure.
     */
    public interface SharingPhotoCreationCallback {
        void onError();

        void onSuccess(String str);
    }

    public SharingPhotoSync(Context context) {
        super(context);
    }

    /**
     * Blocks on the inherited waitForResponse after enqueueing, and declares throws Exception, so
     * callers must handle failures raised before or during the wait.
     */
    public void createSharingPhoto(Context context, Uri uri, String description, SharingPhotoCreationCallback callback) throws Exception {
        this.sharingPhoto = new SharingPhoto(context, uri, description);
        this.creationCallback = callback;

        ArrayList<SharingPhotoNetwork> sharingPhotoNetworkList = new ArrayList();
        // The list always holds just this photo, so the loop converts exactly one row.
        List<SyncableRow> rows = Collections.singletonList(this.sharingPhoto);
        if (rows == null || rows.isEmpty()) {
            conditionVariable.open();
        } else {
            for (SyncableRow row : rows) {
                // The domain object is cast to SharingPhotoNetwork; a row of another type would
                // throw ClassCastException here, before any request is sent.
                sharingPhotoNetworkList.add((SharingPhotoNetwork) row.toDomainObject());
            }
        }

        if (!sharingPhotoNetworkList.isEmpty()) {
            Iterator<SharingPhotoNetwork> it = sharingPhotoNetworkList.iterator();
            while (it.hasNext()) {
                SharingPhotoNetwork network = (SharingPhotoNetwork) it.next();
                Callback callback2 = this.resourceResponseCallback;
                // userId is inherited and sent as text, so an id of 42 becomes "42".
                String str = String.valueOf(userId);
                RtNetworkResources$RtNetworkResourcesInternal rtNetworkResources = (RtNetworkResources$RtNetworkResourcesInternal) RtNetworkWrapper.get(RtNetworkResources$RtNetworkResourcesInternal.class);
                // The endpoint comes from the resources wrapper registered with RtNetworkWrapper,
                // and the body is the network structure built from the domain object.
                Call createSharingPhotoV1 = ((ResourcesEndpoint) ((ResourcesCommunication) rtNetworkResources.getCommunication()).endpoint).createSharingPhotoV1(str, SharingPhotoStructureKt.toNetworkObject(network));
                RtNetworkResources$createSharingPhotoV1$1 transformer = RtNetworkResources$createSharingPhotoV1$1.INSTANCE;
                WrappedCall wrappedCall = new WrappedCall(createSharingPhotoV1, transformer);
                // enqueue is asynchronous. The reply reaches resourceResponseCallback through the
                // WrappedCall$enqueue$1 listener, which is built around wrappedCall and its
                // transformer.
                createSharingPhotoV1.enqueue(new WrappedCall$enqueue$1(wrappedCall, callback2));
            }
        }
        // Called only after the request is enqueued, so the callbacks that open conditionVariable
        // have a request to answer.
        waitForResponse();
    }
}
