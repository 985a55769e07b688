package com.dradatro.android.crm.providers;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.inapp.PushwooshInApp;
import com.pushwoosh.notification.PushwooshNotificationSettings;
import com.pushwoosh.tags.TagsBundle;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.ResultsApplication$1;
import com.dradatro.android.util.StringUtil;

/**
 * Pushwoosh-backed CRM provider. setUserId, sendAttributes and sendEvent log an error and return
 * without sending until init has stored a Pushwoosh instance.
 */
public final class CrmPushwooshProvider implements CrmProvider {

    private Pushwoosh pushwoosh;
    private Context context;
    private boolean startupDone = false;

    /**
     * Inits the CrmProvider.
     *
     * @param application needed to start the CrmProvider properly.
     */
    @Override
    public final void init(final Application application) {

        // A non-null instance marks init as done, so repeated calls keep the first context and do
        // not register for pushes again.
        if (pushwoosh != null) {
            Logger.d("CrmPushwooshProvider", "Ignoring CrmPushwooshProvider.init() as it is already initialized");
            return;
        }

        // A null application leaves pushwoosh unset, so every later call takes its not-initialized
        // branch.
        if (application == null) {
            Logger.e("CrmPushwooshProvider", "Passed context is null! PushManager can not be not initialized!");
            return;
        }

        this.context = application.getApplicationContext();
        this.pushwoosh = Pushwoosh.getInstance();
        // Set before registering for push notifications.
        PushwooshNotificationSettings.setMultiNotificationMode(true);
        this.pushwoosh.registerForPushNotifications();
    }

    /**
     * Sets the user id used for tracking, or the Pushwoosh HWID if no user id is given.
     * @param userId users id to set for tracking purposes.
     */
    @Override
    public final void setUserId(final String userId) {
        if (pushwoosh == null) {
            Logger.e("CrmPushwooshProvider", "PushManager is not initialized! Setting user id for tracking failed...");
            return;
        }

        // An id that StringUtil treats as empty falls back to the device HWID, so the in-app user
        // id is always set to something.
        if (!StringUtil.isEmpty(userId)) {
            PushwooshInApp.getInstance().setUserId(userId);
            Logger.i("CrmPushwooshProvider", "User id for tracking is set to: " + userId);
        } else {
            Logger.i("CrmPushwooshProvider", "User id for tracking is set to: <HWID> (not logged in)");
            // not logged in: fall back to the Pushwoosh HWID
            PushwooshInApp.getInstance().setUserId(pushwoosh.getHwid());
        }
    }

    /**
     * Sends the given tags to Pushwoosh.
     * @param bundle the tags to send
     */
    @Override public final void sendAttributes(@NonNull final TagsBundle bundle) {

        if (pushwoosh == null) {
            Logger.e("CrmPushwooshProvider", "PushManager is not initialized! Sending attributes failed...");
            return;
        }

        try {
            // The result arrives later in the callback and failures there are only logged. The
            // catch handles only exceptions thrown while the request is being made.
            pushwoosh.sendTags(bundle, new Callback() {
                @Override
                public final void process(Result result) {
                    if (result.isSuccess()) {
                        Logger.i("CrmPushwooshProvider", "Attributes " + bundle.toJson() + " sent successfully");
                    } else {
                        Logger.e("CrmPushwooshProvider", "Attributes could not be sent! ", result.getException());
                    }
                }
            });
        } catch (Exception e) {
            Logger.e("CrmPushwooshProvider", "Exception while sending attributes! ", e);
        }
    }

    /**
     * Posts an in-app event with the given action to Pushwoosh.
     *
     * @param action the event action.
     * @param tagsBundle the tags of the event, an empty bundle is sent if null.
     */
    @Override
    public final void sendEvent(@NonNull String action, TagsBundle tagsBundle) {

        if (pushwoosh == null) {
            Logger.e("CrmPushwooshProvider", "PushManager is not initialized! Sending event with action '" + action +  "' failed...");
            return;
        }

        if (!startupDone) {
            try {
                Logger.d("CrmPushwooshProvider", "Calling pushManager.onStartup(appContext)");
                startupDone = true;

            } catch (Exception e) {
                Logger.e("CrmPushwooshProvider", "Couldn't initialize PushWoosh " + e);
            }
        }

        // A null bundle is replaced by an empty one, so postEvent always receives a bundle.
        PushwooshInApp.getInstance().postEvent(action, tagsBundle != null ? tagsBundle : new TagsBundle.Builder().build());
    }

    /**
     * Requests the tags stored at Pushwoosh.
     * @param callback receives the tags, or the exception if the request failed.
     */
    @Override
    public final void requestAttributes(final ResultsApplication$1 callback) {
        // Each request ends in exactly one callback call: the tags on success, or the exception on
        // failure.
        pushwoosh.getTags(new Callback() {
            @Override
            public void process(Result result) {
                if (result.isSuccess()) {
                    callback.onAttributesReceived((TagsBundle) result.getData());
                } else {
                    callback.onAttributesError(result.getException());
                }
            }
        });
    }
}
