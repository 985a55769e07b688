/*
 * Holds the RxWear client and the id of a connected watch running the companion app. The
 * constructor marks the smartwatch setting as used and resets the wear-connected tracking flag. It
 * then starts a capability lookup whose result fills nodeId and sets that flag again.
 * provideConnectedNodeId returns nodeId as it stands at call time.
 */
package com.dradatro.android.results.features.wear;

import androidx.annotation.Nullable;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;
import com.patloew.rxwear.Capability;
import com.patloew.rxwear.CapabilityGetSingle;
import com.patloew.rxwear.RxWear;
import com.dradatro.android.common.util.tracking.TrackingParams;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.ResultsApplication;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

public class WearModule {
    @Nullable
    public String nodeId;
    public final RxWear rxWear;

    public WearModule() {
        WearSettings.getInstance().smartwatchUsed.set(true);
        TrackingParams.wearConnected.resetToDefault();
        this.rxWear = new RxWear(ResultsApplication.get());
        Capability capability = this.rxWear.capability();
        // The lookup runs on Schedulers.io() and delivers on the main thread. nodeId stays null
        // until a result arrives, and stays null if no node is found or the lookup fails.
        Single.create(new CapabilityGetSingle(this.rxWear, "results_wear_app", 1, null, null)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<CapabilityInfo>) info -> {
            // Only the first node the iterator yields is used and any others are ignored.
            // wearConnected becomes true only when that node is non-null.
            if (!info.getNodes().isEmpty()) {
                Iterator<Node> iterator = info.getNodes().iterator();
                if (iterator.hasNext()) {
                    Node node = iterator.next();
                    if (node != null) {
                        TrackingParams.wearConnected.set(true);
                        this.nodeId = node.getId();
                    }
                }
            }
        }, (Consumer<Throwable>) th -> Logger.d("WearModule", "cannot find capable wear device"));
    }

    public RxWear provideRxWear() {
        return rxWear;
    }

    /**
     * A caller that runs before the lookup completes gets null, even when a watch is present.
     */
    @Nullable
    public String provideConnectedNodeId() {
        return nodeId;
    }
}
