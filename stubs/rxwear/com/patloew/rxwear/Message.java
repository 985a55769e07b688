// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import androidx.annotation.NonNull;

import com.google.android.gms.wearable.MessageEvent;

import io.reactivex.Observable;
import io.reactivex.Single;

public class Message {

    final RxWear rxWear;

    Message(RxWear rxWear) {
        this.rxWear = rxWear;
    }

    /** Messages arriving at the path: none ever arrive here. */
    public Observable<MessageEvent> listen(@NonNull String path, int filterType) {
        return Observable.never();
    }

    public Single<Integer> send(@NonNull String nodeId, @NonNull String path, @NonNull byte[] data) {
        return Single.create(new MessageSendSingle(rxWear, nodeId, path, data, null, null));
    }
}
