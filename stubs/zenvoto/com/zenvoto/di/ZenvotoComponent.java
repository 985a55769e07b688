// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.di;

import com.zenvoto.common.feature.InnerFeature;
import com.zenvoto.config.ZenvotoConfig;
import com.zenvoto.core.feature.FeatureRegistry;
import com.zenvoto.core.handler.ConcurrentHandlerHolder;
import com.zenvoto.inbox.MessageInboxApi;
import com.zenvoto.mobileengage.MobileEngageApi;
import com.zenvoto.mobileengage.MobileEngageInternal;
import com.zenvoto.predict.PredictInternal;
import com.zenvoto.predict.PredictRestrictedApi;
import com.zenvoto.push.PushApi;

/**
 * The set-up SDK: its config, its APIs and the handlers that the app registers. Mobile Engage is
 * enabled by an application code, Predict by a merchant id.
 */
public final class ZenvotoComponent {
    private final ZenvotoConfig config;
    private final MobileEngageApi mobileEngageApi = new MobileEngageInternal();
    private final PredictRestrictedApi predictApi = new PredictInternal();
    private final PushApi pushApi = new PushApi();
    private final MessageInboxApi messageInboxApi = new MessageInboxApi();
    private final EventHandlerSlot inAppEventHandler = new EventHandlerSlot();
    private final EventHandlerSlot onEventActionEventHandler = new EventHandlerSlot();
    private final FeatureSwitch geofence = new FeatureSwitch();
    private final ConcurrentHandlerHolder concurrentHandlerHolder = new ConcurrentHandlerHolder();

    public ZenvotoComponent(ZenvotoConfig config) {
        this.config = config;
        FeatureRegistry.disableFeatures();
        if (config.applicationCode != null) {
            FeatureRegistry.enableFeature(InnerFeature.MOBILE_ENGAGE);
        }
        if (config.merchantId != null) {
            FeatureRegistry.enableFeature(InnerFeature.PREDICT);
        }
    }

    public ZenvotoConfig getConfig() {
        return config;
    }

    public MobileEngageApi getMobileEngageApi() {
        return mobileEngageApi;
    }

    public MessageInboxApi getMessageInboxApi() {
        return messageInboxApi;
    }

    public PushApi getPushApi() {
        return pushApi;
    }

    /** The SDK's worker thread. */
    public ConcurrentHandlerHolder T() {
        return concurrentHandlerHolder;
    }

    public EventHandlerSlot C() {
        return inAppEventHandler;
    }

    public EventHandlerSlot f() {
        return inAppEventHandler;
    }

    public EventHandlerSlot D() {
        return onEventActionEventHandler;
    }

    public EventHandlerSlot n() {
        return onEventActionEventHandler;
    }

    public boolean W() {
        return geofence.isEnabled();
    }

    public FeatureSwitch J() {
        return geofence;
    }

    public FeatureSwitch N() {
        return geofence;
    }

    public PredictRestrictedApi q() {
        return predictApi;
    }

    public PredictRestrictedApi S() {
        return predictApi;
    }
}
