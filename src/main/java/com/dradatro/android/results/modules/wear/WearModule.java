/*
 * On construction, queries the Wearable capability API for nodes that advertise the wear app
 * capability, subscribing off the calling thread and handling the answer on the main thread. When
 * a node is found, it records that node's id and marks wear as connected in the tracking
 * parameters. Success and failure both refresh tracking. The lookup is asynchronous, so nodeId
 * stays null until the callback runs, and stays null if no node is found or an error arrives.
 */
package com.dradatro.android.results.modules.wear;

import android.support.annotation.Nullable;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;
import com.patloew.rxwear.Capability;
import com.patloew.rxwear.CapabilityGetSingle;
import com.patloew.rxwear.RxWear;
import com.dradatro.android.common.util.tracking.TrackingParams;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.wear.WearApiConstants;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

/**
 * Looks up a wear node that has the wear app capability and remembers its id.
 */
public class WearModule
{
    final RxWear rxWear;
    /**
     * Written only from the success callback, on the main thread. Null means no capable node is
     * known yet.
     */
    @Nullable
    String nodeId;

    public WearModule() {
        WearSettings.getInstance().wearSetting.get();
        TrackingParams.wearConnected.get();
        this.rxWear = new RxWear(ResultsApplication.getInstance());
        final String capability_WEAR_APP = WearApiConstants.INSTANCE.getCAPABILITY_WEAR_APP();
        final Capability capability = this.rxWear.ˏ;
        final String capability2 = capability_WEAR_APP;
        final Single single = Single.ˏ(new CapabilityGetSingle(capability.ˎ, capability2));
        final Scheduler scheduler = Schedulers.ॱ();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Subscribing on the scheduler from the line above keeps the capability request off the
        // thread that constructs this module.
        final Single subscribedSingle = RxJavaPlugins.onAssembly(new SingleSubscribeOn(single, scheduler));
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // Results are observed on the Android main thread, so the nodeId write and the tracking
        // updates below happen there.
        RxJavaPlugins.onAssembly(new SingleObserveOn(subscribedSingle, mainScheduler)).subscribe(new Consumer<CapabilityInfo>() {
            @Override
            public final void accept(final CapabilityInfo capabilityInfo) {
                final CapabilityInfo capabilityInfo2 = capabilityInfo;
                if (!capabilityInfo2.getNodes().isEmpty()) {
                    final Iterator<Node> iterator = capabilityInfo2.getNodes().iterator();
                    // Only the first node from the iteration is used; any other nodes are ignored.
                    if (iterator.hasNext()) {
                        final Node next = iterator.next();
                        if (next != null) {
                            TrackingParams.wearConnected.set(true);
                            // Tracking parameters are pushed after wearConnected is set, so the
                            // refresh includes the new value.
                            ResultsTrackingHelper.getInstance().updateTrackingParams(ResultsApplication.getInstance());
                            nodeId = next.getId();
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(final Throwable t) throws Exception {
                // A failure only logs and refreshes tracking; nodeId keeps its earlier value.
                Logger.d("WearModule", "cannot find capable wear device");
                ResultsTrackingHelper.getInstance().updateTrackingParams(ResultsApplication.getInstance());
            }
        });
    }
}
