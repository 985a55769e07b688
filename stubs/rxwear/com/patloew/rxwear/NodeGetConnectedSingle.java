// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import androidx.annotation.NonNull;

import com.google.android.gms.wearable.Node;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** Lists the connected nodes: none. */
public class NodeGetConnectedSingle implements SingleOnSubscribe<List<Node>> {

    public NodeGetConnectedSingle(RxWear rxWear, Long timeout, TimeUnit timeUnit) {
    }

    @Override
    public void subscribe(@NonNull SingleEmitter<List<Node>> emitter) {
        emitter.onSuccess(Collections.<Node>emptyList());
    }
}
