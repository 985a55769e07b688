// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** Sends a message to a node: fails, there is no wearable. */
public class MessageSendSingle implements SingleOnSubscribe<Integer> {

    public MessageSendSingle(RxWear rxWear, String nodeId, String path, byte[] data, Long timeout, TimeUnit timeUnit) {
    }

    @Override
    public void subscribe(@NonNull SingleEmitter<Integer> emitter) {
        emitter.onError(RxWear.noWearable());
    }
}
