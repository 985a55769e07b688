/*
 * Generic synchronisation between local rows of type Database and server resources of type
 * Network. Subclasses supply the pending local rows and the remote calls. pushCreated and
 * pushUpdated turn each pending row into its domain object and send it with createCallback or
 * updateCallback, and fetchCallback serves a subclass's own fetch. Each successful response goes
 * to SyncResponseAction on the io scheduler with a per-callback code: 0 for create, 1 for update,
 * 2 for fetch. A network failure only opens the inherited readyCondition, so a caller blocked on
 * it can continue.
 */
package com.dradatro.android.results.features.trainingplan.sync;

import android.content.Context;

import com.dradatro.android.network.resources.domain.BaseResource;
import com.dradatro.android.results.sync.SyncableRow;
import com.dradatro.android.results.sync.base.BaseSync;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseTrainingPlanSync<Database extends SyncableRow, Network extends BaseResource> extends BaseSync {
    /**
     * Shared by every create request, so all responses of one push go through the same handler
     * with code 0.
     */
    public final Callback<Network> createCallback;
    public final Callback<Network> fetchCallback;
    public final Callback<Network> updateCallback;

    public final void collectDomainObjects(ArrayList arrayList, List<Database> list) {
        if (list != null && !list.isEmpty()) {
            for (Database row : list) {
                arrayList.add(row.toDomainObject());
            }
        } else {
            readyCondition.open();
        }
    }

    public abstract void createRemote(Network network, Callback<Network> callback);

    public abstract List<Database> getPendingCreates();

    public abstract List<Database> getPendingUpdates();

    public abstract void onCreated(Network network);

    public abstract void onFetched(Network network);

    public abstract void onUpdated(List<Network> list);

    public abstract void updateRemote(Network network, Callback<Network> callback);

    /**
     * The three callbacks are built once per instance and differ only in the code passed to
     * SyncResponseAction.
     */
    public BaseTrainingPlanSync(Context context) {
        super(context);
        this.fetchCallback = new Callback<Network>() {
            @Override
            public final void onFailure(Call<Network> call, Throwable th) {
                // A failed request only releases the waiting caller; nothing is retried and the
                // failure is not recorded.
                BaseTrainingPlanSync.this.readyCondition.open();
            }

            @Override
            public final void onResponse(Call<Network> call, final Response<Network> response) {
                // Handle the response off the calling thread and swallow errors
                Completable subscribed = new CompletableFromAction(new SyncResponseAction(BaseTrainingPlanSync.this, response, 2)).subscribeOn(Schedulers.io());
                new CompletableOnErrorComplete(subscribed, Functions.alwaysTrue()).subscribe();
            }
        };
        this.createCallback = new Callback<Network>() {
            @Override
            public final void onFailure(Call<Network> call, Throwable th) {
                BaseTrainingPlanSync.this.readyCondition.open();
            }

            @Override
            public final void onResponse(Call<Network> call, final Response<Network> response) {
                Completable subscribed = new CompletableFromAction(new SyncResponseAction(BaseTrainingPlanSync.this, response, 0)).subscribeOn(Schedulers.io());
                new CompletableOnErrorComplete(subscribed, Functions.alwaysTrue()).subscribe();
            }
        };
        this.updateCallback = new Callback<Network>() {
            @Override
            public final void onFailure(Call<Network> call, Throwable th) {
                BaseTrainingPlanSync.this.readyCondition.open();
            }

            @Override
            public final void onResponse(Call<Network> call, final Response<Network> response) {
                Completable subscribed = new CompletableFromAction(new SyncResponseAction(BaseTrainingPlanSync.this, response, 1)).subscribeOn(Schedulers.io());
                new CompletableOnErrorComplete(subscribed, Functions.alwaysTrue()).subscribe();
            }
        };
    }

    /**
     * Enqueues one createRemote request per pending row without waiting for any response. Callers
     * wait on readyCondition after this returns.
     */
    public final void pushCreated() {
        ArrayList arrayList = new ArrayList();
        collectDomainObjects(arrayList, getPendingCreates());
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                createRemote((Network) it.next(), this.createCallback);
            }
        }
    }

    /**
     * Same as pushCreated, but sends the pending updates through updateRemote with updateCallback.
     */
    public final void pushUpdated() {
        ArrayList arrayList = new ArrayList();
        collectDomainObjects(arrayList, getPendingUpdates());
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                updateRemote((Network) it.next(), this.updateCallback);
            }
        }
    }
}
