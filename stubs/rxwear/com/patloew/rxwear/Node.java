// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import java.util.List;

import io.reactivex.Single;

public class Node {

    final RxWear rxWear;

    Node(RxWear rxWear) {
        this.rxWear = rxWear;
    }

    /** The connected nodes (none here). */
    public Single<List<com.google.android.gms.wearable.Node>> getConnectedNodes() {
        return Single.create(new NodeGetConnectedSingle(rxWear, null, null));
    }
}
