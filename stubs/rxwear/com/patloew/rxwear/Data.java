// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.Serializable;

import io.reactivex.Single;

public class Data {

    final RxWear rxWear;

    Data(RxWear rxWear) {
        this.rxWear = rxWear;
    }

    public Single<DataItem> put(@NonNull PutDataRequest request) {
        return Single.create(new DataPutItemSingle(rxWear, request));
    }

    public Single<DataItem> put(@NonNull PutDataMapRequest request) {
        return put(request.asPutDataRequest());
    }

    /** Deletes the data items under the uri: fails, there is no wearable. */
    public Single<Integer> delete(@NonNull Uri uri) {
        return Single.error(RxWear.noWearable());
    }

    public PutSerializable putSerializable(@NonNull Serializable serializable) {
        return new PutSerializable(serializable);
    }

    /** Puts a serializable object as a data item at a path. */
    public class PutSerializable {

        final Serializable serializable;

        PutSerializable(Serializable serializable) {
            this.serializable = serializable;
        }

        public Single<DataItem> to(@NonNull String path) {
            return Single.create(new DataPutItemSingle(rxWear, PutDataRequest.create(path)));
        }
    }
}
