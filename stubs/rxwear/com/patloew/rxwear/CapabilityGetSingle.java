// Stand-in for the RxWear library (com.patloew.rxwear), the Rx wrapper of the Wearable API, written for
// this project: no wearable is ever connected here, so lookups find no node and sends fail.
package com.patloew.rxwear;

import androidx.annotation.NonNull;

import com.google.android.gms.wearable.CapabilityInfo;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** Looks up the nodes with a capability: answers the capability with no nodes. */
public class CapabilityGetSingle implements SingleOnSubscribe<CapabilityInfo> {

    final String capability;

    public CapabilityGetSingle(RxWear rxWear, String capability, Integer nodeFilter, Long timeout, TimeUnit timeUnit) {
        this.capability = capability;
    }

    @Override
    public void subscribe(@NonNull SingleEmitter<CapabilityInfo> emitter) {
        emitter.onSuccess(new CapabilityInfo() {
            @Override
            public String getName() {
                return capability;
            }

            @Override
            public Set<com.google.android.gms.wearable.Node> getNodes() {
                return Collections.emptySet();
            }
        });
    }
}
