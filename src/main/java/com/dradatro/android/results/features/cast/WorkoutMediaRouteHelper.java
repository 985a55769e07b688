/*
 * Connects the app to cast devices and shows a secondary display on the chosen one. The
 * constructor builds a route selector for the cast app id and refreshes the notification of any
 * display service already running; startDiscovery and stopDiscovery add and remove the route
 * callback on the MediaRouter, and attachRouteSelector hands the same selector to the menu's route
 * button. When a route is selected the callback stores its CastDevice, posts a sticky
 * MediaRouteSelectedEvent with the device name and starts PresentationService on it with
 * WorkoutRemoteDisplayCallbacks; unselecting stops the service. The intent given at construction
 * is the one the service notification opens.
 */
package com.dradatro.android.results.features.cast;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.mediarouter.app.MediaRouteActionProvider;
import com.dradatro.android.results.features.soldavik.cast.CastExtensionKt;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.android.gms.cast.framework.CastContext;
import com.dradatro.android.results.features.cast.events.MediaRouteSelectedEvent;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WorkoutMediaRouteHelper {
    /**
     * Application context, so the route callback and the service start don't keep an activity
     * alive.
     */
    public final Context appContext;
    /**
     * Set on route selection and cleared on unselection; null while no cast device is chosen.
     */
    public CastDevice castDevice;
    /**
     * Boxed Boolean starting false; startDiscovery reads it unboxed, so it must never be set to
     * null.
     */
    public Boolean discoveryActive = Boolean.FALSE;
    public Intent intent;
    public final MediaRouter mediaRouter;
    /**
     * Built once in the constructor and used both for discovery and by the menu's route button, so
     * both see the same routes.
     */
    public final MediaRouteSelector routeSelector;
    public final MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteAdded(router, route);
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            super.onRouteRemoved(router, route);
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            // getFromBundle returns null when the route's extras hold no cast device, and then
            // nothing below runs.
            WorkoutMediaRouteHelper.this.castDevice = CastDevice.getFromBundle(route.getExtras());
            CastDevice device = WorkoutMediaRouteHelper.this.castDevice;
            if (device != null) {
                String friendlyName = device.getFriendlyName();
                // Sticky, so a subscriber registered after this post still receives the latest
                // device name.
                EventBus.getDefault().postSticky(new MediaRouteSelectedEvent(friendlyName));
                WorkoutMediaRouteHelper helper = WorkoutMediaRouteHelper.this;
                // Settings are rebuilt from the stored intent on every selection, and
                // buildNotificationSettings replaces that intent's flags.
                CastRemoteDisplayLocalService.NotificationSettings settings = helper.buildNotificationSettings(helper.intent);
                // Each selection starts the service with a fresh WorkoutRemoteDisplayCallbacks;
                // "CAST_APP_ID" must match the id used for the selector's category in the
                // constructor.
                CastRemoteDisplayLocalService.startService(helper.appContext, PresentationService.class, "CAST_APP_ID",
                        helper.castDevice, settings, new WorkoutRemoteDisplayCallbacks(helper));
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            // This forgets the device and stops the running display service.
            CastRemoteDisplayLocalService.stopService();
            WorkoutMediaRouteHelper.this.castDevice = null;
        }
    };

    public WorkoutMediaRouteHelper(Context context, Intent intent) {
        this.appContext = context.getApplicationContext();
        this.intent = intent;
        // If a display service is already running, e.g. from a route selected earlier, its
        // notification is switched to open this helper's intent.
        CastRemoteDisplayLocalService instance = CastRemoteDisplayLocalService.getInstance();
        if (instance != null) {
            instance.updateNotificationSettings(buildNotificationSettings(intent));
        }
        this.mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        String categoryForCast = CastMediaControlIntent.categoryForCast("CAST_APP_ID");
        if (categoryForCast == null) {
            throw new IllegalArgumentException("category must not be null");
        }
        ArrayList<String> categories = new ArrayList<>();
        if (!categories.contains(categoryForCast)) {
            categories.add(categoryForCast);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("controlCategories", categories);
        // fromBundle reads the "controlCategories" list, so the selector matches only routes that
        // support the cast category for "CAST_APP_ID".
        this.routeSelector = MediaRouteSelector.fromBundle(bundle);
    }

    public final CastRemoteDisplayLocalService.NotificationSettings buildNotificationSettings(Intent notificationIntent) {
        // setFlags replaces every flag already on the intent rather than adding to them, and it
        // changes the caller's own intent object.
        notificationIntent.setFlags(603979776);
        PendingIntent pendingIntentActivity = PendingIntent.getActivity(this.appContext, 0, notificationIntent, 134217728);
        CastRemoteDisplayLocalService.NotificationSettings.Builder builder = new CastRemoteDisplayLocalService.NotificationSettings.Builder();
        builder.setNotificationPendingIntent(pendingIntentActivity);
        return builder.build();
    }

    /**
     * Static, so it can tint the route icon before any helper exists; a menu without the item is
     * left untouched.
     */
    public static final void tintMenuIcon(Context context, Menu menu, int newColor) {
        MenuItem itemFindItem = menu.findItem(R.id.media_route_menu_item);
        if (itemFindItem != null) {
            // An existing icon is tinted in place and no new drawable is set.
            if (itemFindItem.getIcon() != null) {
                Drawable icon = itemFindItem.getIcon();
                icon.setTint(newColor);
                return;
            }
            // With no icon yet, the drawable is read from the MediaRouteButton style under the
            // MediaRouter theme, then tinted and set on the item; the TypedArray is recycled once
            // read.
            TypedArray typedArrayObtainStyledAttributes = new ContextThemeWrapper(context, R.style.Theme_MediaRouter).obtainStyledAttributes(null, R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
            Drawable drawable = typedArrayObtainStyledAttributes.getDrawable(2);
            typedArrayObtainStyledAttributes.recycle();
            drawable.setTint(newColor);
            itemFindItem.setIcon(drawable);
        }
    }

    public void attachRouteSelector(Menu menu) {
        MenuItem itemFindItem = menu.findItem(R.id.media_route_menu_item);
        if (itemFindItem == null) {
            return;
        }
        // The item's action provider must be a MediaRouteActionProvider; any other provider makes
        // this cast throw ClassCastException, and with no provider nothing is attached.
        MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(itemFindItem);
        if (mediaRouteActionProvider != null) {
            MediaRouteSelector mediaRouteSelector = this.routeSelector;
            if (mediaRouteSelector != null) {
                mediaRouteActionProvider.setRouteSelector(mediaRouteSelector);
            }
        }
    }

    public void startDiscovery() {
        // The flag keeps repeated calls from registering the callback twice; only stopDiscovery
        // resets it.
        if (!this.discoveryActive) {
            this.discoveryActive = Boolean.TRUE;
            CastContext castContext = CastExtensionKt.getSharedCastContext(null);
            if (castContext != null) {
                castContext.setReceiverApplicationId(null);
            }
            // Routes matching routeSelector now reach routeCallback until stopDiscovery removes
            // it.
            this.mediaRouter.addCallback(this.routeSelector, this.routeCallback, 4);
        }
    }

    public void stopDiscovery() {
        // Runs whether or not discovery was started, clearing the flag so a later startDiscovery
        // registers the callback again.
        this.discoveryActive = Boolean.FALSE;
        this.mediaRouter.removeCallback(this.routeCallback);
    }
}
