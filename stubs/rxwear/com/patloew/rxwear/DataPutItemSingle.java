// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import androidx.annotation.NonNull;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.PutDataRequest;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** Puts a data item: fails, there is no wearable. */
public class DataPutItemSingle implements SingleOnSubscribe<DataItem> {

    public DataPutItemSingle(RxWear rxWear, PutDataRequest request) {
    }

    @Override
    public void subscribe(@NonNull SingleEmitter<DataItem> emitter) {
        emitter.onError(RxWear.noWearable());
    }
}
