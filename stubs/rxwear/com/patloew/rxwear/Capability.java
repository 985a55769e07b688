// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import com.google.android.gms.wearable.CapabilityInfo;

import io.reactivex.Single;

public class Capability {

    final RxWear rxWear;

    Capability(RxWear rxWear) {
        this.rxWear = rxWear;
    }

    /** The nodes that offer the capability (none here). */
    public Single<CapabilityInfo> get(String capability, int nodeFilter) {
        return Single.create(new CapabilityGetSingle(rxWear, capability, nodeFilter, null, null));
    }
}
