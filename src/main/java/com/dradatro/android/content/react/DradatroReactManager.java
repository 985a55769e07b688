/*
 * Process-wide singleton that owns the React Native instance for content screens. It builds a
 * ReactInstanceManager from the current downloaded bundle and rebuilds it when the bundle file or
 * the launch props change. It also starts root views with props put together from ContentConfig.
 * Readiness moves through flags: startReactInstance clears reactReady, onReactContextInitialized
 * sets it again, and ensureReactInstance defers its work through reloadPending until then.
 * activeReactViews counts started views, so the instance is only rebuilt or host-destroyed when
 * none remain.
 */
package com.dradatro.android.content.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.dradatro.android.common.util.debug.Log;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.github.zafarkhaja.semver.Version;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.content.react.managers.AppActivityManager;
import com.dradatro.android.content.react.managers.ContentBackHandler;
import com.dradatro.android.content.react.managers.EventEmitter;
import com.dradatro.android.content.react.managers.notifications.NotificationAbilityHelper;
import com.dradatro.android.content.react.managers.notifications.NotificationBadgeHelper;
import com.dradatro.android.content.react.managers.tracking.ContentTracker;
import com.dradatro.android.content.react.managers.tracking.performance.PerformanceTracker;
import com.dradatro.android.content.react.modules.NavigationModule;
import com.dradatro.android.content.react.packages.DradatroReactPackage;
import com.dradatro.android.content.react.props.AppConfigProps;
import com.dradatro.android.content.react.props.AppInfoProps;
import com.dradatro.android.content.react.props.AppStyleProps;
import com.dradatro.android.content.react.props.AppThemeProps;
import com.dradatro.android.content.react.props.CurrentUserProps;
import com.dradatro.android.content.react.props.DeviceInfoProps;
import com.dradatro.android.content.react.props.HomeCommunityProps;
import com.dradatro.android.content.react.props.HttpConfigProps;
import com.dradatro.android.content.react.tracking.NewRelicTracker;
import com.dradatro.android.content.react.ui.ContentPhotoPicker;
import com.dradatro.android.content.react.ui.ReactFragment;
import com.dradatro.android.content.react.ui.ReactFragmentApplicationStateManager;
import com.dradatro.android.content.rna.BundleLoadingManager;
import com.dradatro.android.content.rna.BundleManager;
import com.dradatro.android.content.util.ContentTypeUtils;
import com.dradatro.android.content.util.activity.ActivityProvider;
import com.dradatro.android.content.util.activity.ActivityRunner;
import com.dradatro.android.content.util.commons.ContentConfig;
import com.dradatro.android.content.util.exceptionHandler.ContentExceptionHandler;
import com.dradatro.android.content.util.exceptionHandler.ContentStatusManager;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import kotlin.concurrent.ThreadsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import photo.picker.lib.core.internal.PhotoPickerLauncher;
import photo.picker.lib.core.internal.PhotoPickerResultHandler;

/**
 * Registered as the JS exception handler and as the instance event listener of every manager it
 * builds.
 */
public class DradatroReactManager implements JSExceptionHandler, ReactInstanceManager.ReactInstanceEventListener {
    public static DradatroReactManager instance;

    public NotificationBadgeHelper notificationBadgeHelper;
    public AppActivityManager appActivityManager;
    public BundleManager bundleManager;
    /**
     * Bundle file the current instance was built from; recreateReactInstance compares a fresh
     * State against it to detect a new bundle.
     */
    public State bundleState;
    public ContentConfig contentConfig;
    /**
     * Props most recently assembled by startReactView; appliedProps holds those last passed to a
     * started root view, and any difference between the two makes recreateReactInstance rebuild.
     */
    public Bundle pendingProps;
    /**
     * Held weakly so a destroyed activity can be collected; every reader must handle get()
     * returning null.
     */
    public WeakReference<Activity> activityRef = null;
    public Bundle appliedProps = null;
    public ReactInstanceManager reactInstanceManager = null;
    public ReactFragment reactFragment = null;
    /**
     * Link waiting to be delivered, either as the deepLink prop of the next root view or by
     * handleDeepLink once deepLinkReady is true.
     */
    public Uri deepLink = null;
    /**
     * Passed to the builder as the initial state; when it is RESUMED the builder also needs a live
     * activity, or startReactInstance builds nothing.
     */
    public LifecycleState lifecycleState = LifecycleState.BEFORE_RESUME;
    public final ActivityRunner activityRunner = new ActivityRunner(new ActivityProvider() {
        @Override
        public Activity getActivity() {
            if (DradatroReactManager.this.activityRef != null) {
                return DradatroReactManager.this.activityRef.get();
            }
            return null;
        }
    });

    public final ContextProvider contextProvider = new ContextProvider() {
        @Override
        public Context getContext() {
            // Throws NullPointerException if contentConfig has not been assigned yet.
            return DradatroReactManager.this.contentConfig.getApplication();
        }
    };
    /**
     * Raised by startReactView for each started root view and lowered by onActivityDestroy; the
     * host is destroyed or the instance recreated only at zero or below.
     */
    public int activeReactViews = 0;
    /**
     * False from the moment a new manager is built until its context initializes, and while false
     * ensureReactInstance only sets reloadPending. It is also set true when an unsupported bundle
     * is discarded, so later ensureReactInstance calls go ahead instead of waiting.
     */
    public boolean reactReady = false;
    public boolean deepLinkReady = false;
    public boolean reactContextInitialized = false;
    public boolean reloadPending = false;
    public String lastNavigationTarget = null;
    public final BundleLoadingManager bundleLoadingManager = new BundleLoadingManager();
    public final NewRelicTracker newRelicTracker = new NewRelicTracker();

    public final EventEmitter eventEmitter = new EventEmitter();
    public final NotificationAbilityHelper notificationAbilityHelper = new NotificationAbilityHelper();
    public final List<ContentHeaderLifecycleListener> headerLifecycleListeners = new ArrayList<>();
    public final ContentBackHandler contentBackHandler = new ContentBackHandler();

    public final PerformanceTracker performanceTracker = new PerformanceTracker();

    /**
     * Notified in this order from onReactContextInitialized, each given the live manager and
     * context.
     */
    public final OnReactInstanceEventListener[] instanceEventListeners = {this.eventEmitter, contentBackHandler, performanceTracker};

    public final OnReactApplicationStateChanged[] applicationStateListeners = {this.eventEmitter, notificationAbilityHelper, new ReactFragmentApplicationStateManager(), performanceTracker};

    public final OnReactApplicationResetListener[] applicationResetListeners = {this.eventEmitter};

    public final ContentTracker contentTracker = new ContentTracker(this.contextProvider);

    public final ContentPhotoPicker photoPicker = new ContentPhotoPicker(PhotoPickerLauncher.INSTANCE, PhotoPickerResultHandler.INSTANCE);

    /**
     * Snapshot of what an instance was built from; equality compares bundleFile as text, with null
     * equal to null, and falls back to identity for objects that are not State.
     */
    public class State {
        public String bundleFile;

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof State)) {
                return super.equals(obj);
            }
            State state = (State) obj;
            return TextUtils.equals(state.bundleFile, this.bundleFile) & true & TextUtils.equals(null, null);
        }
    }

    /**
     * Creates the shared instance on first use under a class lock, checking twice so the lock is
     * taken only while instance is still null.
     */
    public static DradatroReactManager getInstance() {
        if (instance == null) {
            synchronized (DradatroReactManager.class) {
                if (instance == null) {
                    instance = new DradatroReactManager(UserServiceLocator.getUserRepo());
                }
            }
        }
        return instance;
    }

    public DradatroReactManager(UserRepo userRepo) {
    }

    public Activity getCurrentActivity() {
        if (this.activityRef != null) {
            return this.activityRef.get();
        }
        return null;
    }

    /**
     * The back handler is replaced or cleared on every call, so it never points at an earlier
     * activity.
     */
    public void setCurrentActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        if (activity instanceof DefaultHardwareBackBtnHandler) {
            this.contentBackHandler.handlerRef = new WeakReference<>((DefaultHardwareBackBtnHandler) activity);
        } else {
            this.contentBackHandler.handlerRef = null;
        }
    }

    /**
     * Creates the BundleManager on the first call from contentConfig's application, which must
     * already be set; later calls return the same object.
     */
    public BundleManager getBundleManager() {
        if (this.bundleManager == null) {
            this.bundleManager = new BundleManager(this.contentConfig.getApplication());
        }
        return this.bundleManager;
    }

    /**
     * Does nothing unless the news feed is enabled. It reads the bundleManager and contentConfig
     * fields directly, so both must already be set, the first through getBundleManager for
     * example.
     */
    public void startReactInstance(boolean createContext) {
        ContentStatusManager statusManager = ContentStatusManager.NO_INSTANCE;
        if (ContentStatusManager.isNewsFeedEnabled()) {
            Application application = this.contentConfig.getApplication();
            String version = this.bundleManager.getCurrentRna().getVersion();
            // An empty version counts as major 0 and takes the reset branch like any major other
            // than 25; for example "25.3.1" passes, while "24.9.0" and "" do not.
            int majorVersion = TextUtils.isEmpty(version) ? 0 : Version.valueOf(version).getMajorVersion();
            if (majorVersion != 25) {
                // Unsupported bundle version: reset it and delete old bundles in the background
                BundleManager bundleManager = this.bundleManager;
                bundleManager.clearCurrentBundle();
                String bundleFolder = bundleManager.getCurrentRna().getBundlePath();
                ThreadsKt.thread(true, false, null, null, -1, bundleManager.new DeleteOldBundles(bundleFolder));
                this.reactReady = true;
                return;
            }
            // Recorded before building so recreateReactInstance can later tell whether the bundle
            // file changed.
            this.bundleState = new State();
            this.bundleState.bundleFile = this.bundleManager.getCurrentRna().getBundleFile();
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder().setApplication(application);
            builder.setJSMainModulePath("index.android").addPackage(new MainReactPackage()).addPackage(new DradatroReactPackage(this.activityRunner)).addPackage(new RNFetchBlobPackage()).addPackage(new NetInfoPackage()).addPackage(new RNCWebViewPackage()).addPackage(new ReactVideoPackage()).setUseDeveloperSupport(false).setJSExceptionHandler(this).setInitialLifecycleState(this.lifecycleState);
            // With RESUMED as the initial state the builder needs the activity; if it has been
            // collected, nothing is built and the flags and the manager stay as they were.
            if (this.lifecycleState == LifecycleState.RESUMED) {
                Activity activity = this.activityRef != null ? this.activityRef.get() : null;
                if (activity == null) {
                    return;
                }
                builder.setCurrentActivity(activity);
            }
            this.bundleManager.getCurrentRna().getVersion();
            builder.setJSBundleFile(this.bundleManager.getCurrentRna().getBundleFile());
            ReactInstanceManager newManager;
            try {
                // A build failure is reported and returns with every field unchanged.
                newManager = builder.build();
            } catch (Exception exception) {
                ContentExceptionHandler.INSTANCE.reportException(exception);
                return;
            }
            // The new manager is not ready until its context initializes; that calls
            // onReactContextInitialized through the listener added next, which sets reactReady
            // back to true.
            this.reactReady = false;
            this.deepLinkReady = false;
            this.reactContextInitialized = false;
            newManager.addReactInstanceEventListener(this);
            // An instance built in the RESUMED state is also resumed against the activity; a
            // failure there is logged once and startup continues.
            if (this.lifecycleState == LifecycleState.RESUMED) {
                Activity resumedActivity = this.activityRef != null ? this.activityRef.get() : null;
                if (resumedActivity != null) {
                    ReactInstanceHelperOnResume onResume = new ReactInstanceHelperOnResume(this.contentBackHandler);
                    try {
                        onResume.invoke(newManager, resumedActivity);
                    } catch (Throwable throwable) {
                        APMUtils.logErrorOnce("ReactInstanceManagerUIException", throwable, false);
                    }
                }
            }
            Settings.canDrawOverlays(application);
            if (createContext) {
                try {
                    // The field stays null while the context starts and gets the new manager only
                    // if createReactContextInBackground does not throw.
                    this.reactInstanceManager = null;
                    newManager.createReactContextInBackground();
                    this.reactInstanceManager = newManager;
                } catch (Throwable throwable) {
                    // On failure the loader state is reset the same way as after a failed native
                    // load in ReactLoadingHelper, and the news feed is disabled with the error.
                    this.reactInstanceManager = null;
                    ReactLoadingHelper.isLoaded = false;
                    ReactLoadingHelper.setBridgeDidInit(true);
                    Log.e("ReactLoadingHelper", "onLoaderException", throwable);
                    ContentStatusManager loaderStatusManager = ContentStatusManager.NO_INSTANCE;
                    ContentStatusManager.disableNewsFeed(throwable);
                }
            } else {
                // Without createContext the manager is stored, but its context is not started
                // here.
                this.reactInstanceManager = newManager;
            }
            // Runs after either outcome of context creation, as long as a manager was built.
            this.contentConfig.onRnaVersionUpdated(this.bundleManager.getCurrentRna().getVersion());
        }
    }

    /**
     * Counts down only when both a manager and the activity are present; with two views, the first
     * destroy leaves 1 and keeps the host, and the second reaches 0 and destroys it.
     */
    public void onActivityDestroy() {
        Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        if (this.reactInstanceManager != null && activity != null) {
            this.activeReactViews--;
            if (this.activeReactViews <= 0) {
                this.reactInstanceManager.onHostDestroy(activity);
                this.lastNavigationTarget = null;
                this.contentConfig.showBottomNavigationBar(activity);
            }
        }
    }

    /**
     * The link is stored even when null, which clears any pending one. A link that does not start
     * with "notification-inbox" marks the badge for refresh. When deepLinkReady is true the link
     * is sent to JS at once and cleared; otherwise it waits to go out as startReactView's deepLink
     * prop.
     */
    public void handleDeepLink(Uri uri) {
        this.deepLink = uri;
        if (uri == null) {
            return;
        }
        if (!uri.toString().startsWith("notification-inbox") && this.notificationBadgeHelper != null) {
            this.notificationBadgeHelper.setNeedsRefresh(true);
        }
        if (this.deepLinkReady) {
            NavigationModule.sendEventTryHandleDeepLinkInReactNative(uri.toString());
            this.deepLink = null;
        }
    }

    /**
     * Each config section is added under its own key; user props are added only when present and
     * style props only when an activity is available. "deepLink" is the empty string when nothing
     * is pending, and the caller's bundle is merged last, so its keys override the defaults.
     */
    public void startReactView(ReactRootView reactRootView, Bundle bundle, String moduleName) {
        Bundle props = new Bundle();
        AppConfigProps appConfigProps = this.contentConfig.getAppConfigProps();
        props.putBundle(appConfigProps.getKey(), appConfigProps.get());
        AppInfoProps appInfoProps = this.contentConfig.getAppInfoProps();
        props.putBundle(appInfoProps.getKey(), appInfoProps.get());
        HttpConfigProps httpConfigProps = this.contentConfig.getHttpConfigProps();
        props.putBundle(httpConfigProps.getKey(), httpConfigProps.get());
        CurrentUserProps currentUserProps = this.contentConfig.getCurrentUserProps();
        if (currentUserProps != null) {
            props.putBundle(currentUserProps.getKey(), currentUserProps.get());
        }
        DeviceInfoProps deviceInfoProps = this.contentConfig.getDeviceInfoProps();
        props.putBundle(deviceInfoProps.getKey(), deviceInfoProps.get());
        AppThemeProps appThemeProps = this.contentConfig.getAppThemeProps();
        props.putBundle(appThemeProps.getKey(), appThemeProps.get());
        Activity activity = this.activityRunner.getActivity();
        if (activity != null) {
            AppStyleProps appStyleProps = this.contentConfig.getAppStyleProps(activity);
            props.putBundle(appStyleProps.getKey(), appStyleProps.get());
        }
        HomeCommunityProps homeCommunityProps = this.contentConfig.getHomeCommunityProps();
        props.putBundle(homeCommunityProps.getKey(), homeCommunityProps.get());
        props.putString("deepLink", this.deepLink != null ? this.deepLink.toString() : "");
        if (bundle != null) {
            props.putAll(bundle);
        }
        // Stored before ensureReactInstance so recreateReactInstance compares these props with the
        // last applied ones.
        this.pendingProps = props;
        ensureReactInstance(true);
        // Without a manager, for example before the instance is ready, the view is not started and
        // the deep link stays pending.
        if (this.reactInstanceManager != null) {
            this.appliedProps = props;
            this.activeReactViews++;
            reactRootView.startReactApplication(this.reactInstanceManager, moduleName, props);
            // The link already went out in the props, so it is not delivered again.
            this.deepLink = null;
        }
    }

    /**
     * JS exceptions raised by the instance go to the content exception reporter.
     */
    @Override
    public void handleException(Exception exception) {
        ContentExceptionHandler.INSTANCE.reportException(exception);
    }

    /**
     * Rebuilds only when there is no manager, the bundle file differs from bundleState, or applied
     * props exist and differ from pendingProps; while appliedProps is null, prop changes alone
     * never force a rebuild. The old manager is destroyed first, and any error from that is
     * ignored.
     */
    public void recreateReactInstance(boolean createContext) {
        State state = new State();
        state.bundleFile = this.bundleManager.getCurrentRna().getBundleFile();
        boolean bundleChanged = !state.equals(this.bundleState);
        boolean propsUnchanged = this.appliedProps == null || ContentTypeUtils.bundlesEqual(this.appliedProps, this.pendingProps);
        if (this.reactInstanceManager == null || bundleChanged || !propsUnchanged) {
            if (this.reactInstanceManager != null) {
                try {
                    this.reactInstanceManager.destroy();
                } catch (Exception ignored) {
                }
                this.reactInstanceManager = null;
            }
            // load runs startReactInstance synchronously, and only if the native libraries load.
            ReactLoadingHelper.load(this.contentConfig.getApplication(), () -> startReactInstance(createContext));
        }
    }

    /**
     * Deferred while the instance is not ready, ignored without a config, and skipped while any
     * root view is active, so a live view never loses its instance.
     */
    public void ensureReactInstance(boolean createContext) {
        if (!this.reactReady) {
            this.reloadPending = true;
        } else if (this.contentConfig == null) {
        } else {
            if (this.activeReactViews <= 0) {
                recreateReactInstance(createContext);
            }
        }
    }

    /**
     * Marks the instance ready, replays one deferred ensureReactInstance, then forwards the event
     * to each instance listener when both a manager and a context exist.
     */
    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        this.reactReady = true;
        this.reactContextInitialized = true;
        if (this.reloadPending) {
            this.reloadPending = false;
            ensureReactInstance(true);
        }
        if (this.reactInstanceManager != null && reactContext != null) {
            for (OnReactInstanceEventListener onReactInstanceEventListener : this.instanceEventListeners) {
                onReactInstanceEventListener.onReactContextInitialized(this.reactInstanceManager, reactContext);
            }
        }
    }
}
