/*
 * Connects an activity to cast routes. Its MediaRouter callback tracks how many usable routes
 * exist, and selecting a route starts PresentationService on that cast device with a notification
 * that opens the given intent. Unselecting a route stops the service. The route count is static,
 * so every helper instance updates and reads the same value through hasRoutes.
 */
package com.dradatro.android.results.remote.cast;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.android.gms.common.api.Status;
import com.dradatro.android.results.events.chromecast.MediaRouteSelectedEvent;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

import org.greenrobot.eventbus.EventBus;

public class WorkoutMediaRouteHelper {
    // -1 until the routes have been counted once
    private static int routeCount = -1;
    /**
     * Set on each route selection that yields a device and cleared on unselect.
     */
    CastDevice castDevice;
    Context context;
    Intent intent;
    public MediaRouter mediaRouter;
    public MediaRouteSelector routeSelector;
    public String tag = "WorkoutMediaRouteHelper";
    public final MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        // Counts only routes that have a description. The found event fires when the count rises
        // from -1 or 0 to a positive value: -1 to 2 sends it, 2 to 0 does not, 0 to 1 sends it
        // again.
        private void updateRouteCount(MediaRouter router) {
            router.getRoutes();
            int newRouteCount = 0;
            for (MediaRouter.RouteInfo info : router.getRoutes()) {
                if (info.getDescription() != null) {
                    newRouteCount++;
                }
            }
            // Tracking state is refreshed only when the count actually changes.
            if (WorkoutMediaRouteHelper.routeCount != newRouteCount) {
                if (WorkoutMediaRouteHelper.routeCount <= 0 && newRouteCount > 0) {
                    ResultsTrackingHelper.getInstance().sendEvent(context, "chromecast", "found", null, null);
                }
                WorkoutMediaRouteHelper.routeCount = newRouteCount;
                ResultsTrackingHelper.getInstance().updateChromecastState(context);
            }
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteAdded(router, route);
            updateRouteCount(router);
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteRemoved(router, route);
            updateRouteCount(router);
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            // With Chromecast disabled a selection does nothing, not even a recount.
            if (ResultsUtils.isChromecastEnabled()) {
                castDevice = CastDevice.getFromBundle(info.getExtras());
                // A route whose extras hold no cast device starts nothing but still triggers a
                // recount.
                if (castDevice != null) {
                    String routeName = castDevice.getFriendlyName();
                    // Posted sticky so PresentationService, which subscribes only once created,
                    // still receives the route name.
                    EventBus.getDefault().postSticky(new MediaRouteSelectedEvent(routeName));
                    CastRemoteDisplayLocalService.NotificationSettings settings = buildNotificationSettings(intent);
                    // Starts the service with the receiver app id from resources; the callbacks
                    // below only log or send tracking events.
                    CastRemoteDisplayLocalService.startService(context, PresentationService.class, context.getString(R.string.cast_app_id), castDevice, settings, new CastRemoteDisplayLocalService.Callbacks() {
                        @Override
                        public void onServiceCreated(CastRemoteDisplayLocalService service) {
                            Log.d(tag, "onServiceCreated");
                            ResultsTrackingHelper.getInstance().sendEvent(context, "chromecast", "connected", null, null);
                        }

                        @Override
                        public void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService service) {
                            Log.d(tag, "onRemoteDisplaySessionStarted");
                        }

                        @Override
                        public void onRemoteDisplaySessionError(Status status) {
                            Log.d(tag, "onRemoteDisplaySessionError: " + status.getStatusCode());
                        }
                    });
                }
                updateRouteCount(router);
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            updateRouteCount(router);
            // Stops the cast display service whichever route was unselected.
            CastRemoteDisplayLocalService.stopService();
            castDevice = null;
        }
    };

    public WorkoutMediaRouteHelper(FragmentActivity activity, Intent intent) {
        context = activity;
        // The log tag becomes the base tag followed by the activity's full class name in
        // parentheses.
        tag = new StringBuilder().append(tag).append("(").append(activity.getClass().getName()).append(")").toString();
        this.intent = intent;
        // When a cast service is already running, its notification is pointed at this helper's
        // intent.
        CastRemoteDisplayLocalService service = CastRemoteDisplayLocalService.getInstance();
        if (service != null) {
            service.updateNotificationSettings(buildNotificationSettings(intent));
        }
        mediaRouter = MediaRouter.getInstance(activity.getApplicationContext());
        // The selector matches only routes that support the receiver app id from resources.
        routeSelector = new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast(activity.getString(R.string.cast_app_id))).build();
    }

    public static boolean hasRoutes() {
        // False both before the first count (-1) and when no route has a description.
        return routeCount > 0;
    }

    final CastRemoteDisplayLocalService.NotificationSettings buildNotificationSettings(Intent intent) {
        // Replaces the flags on the caller's Intent object itself, not on a copy.
        intent.setFlags(603979776);
        return new CastRemoteDisplayLocalService.NotificationSettings.Builder().setNotificationPendingIntent(PendingIntent.getActivity(context, 0, intent, 134217728)).build();
    }
}
