package com.dradatro.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.notifications.Notification;
import at.dradatro.server.comm.resources.data.promotion.ProductSettings;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.SubscriptionData;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.dradatro.android.common.util.MessageWhiteBoard;
import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.StringUtil;
import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.common.util.behaviour.BaseActivityInterceptor;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.tracking.AdjustTracker;
import com.dradatro.android.common.util.tracking.crm.AppStartCloseLifecycleHandler;
import com.dradatro.android.constants.RtConstants;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.data.SubscriptionDataList;
import com.dradatro.android.gold.events.GoldStateChangedEvent;
import com.dradatro.android.gold.model.GoldModel;
import com.dradatro.android.lifecycle.AppLifecycleHelper;
import com.dradatro.android.lifecycle.LifecycleHandler;
import com.dradatro.android.login.event.UpdateUiEvent;
import com.dradatro.android.network.base.RtNetworkManager;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.remote.settings.RemoteSettings;
import com.dradatro.android.remote.settings.RtRemoteSettings;
import com.dradatro.android.common.R;
import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.TrackingLifecycleHandler;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.BuildUtil;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Application-wide configuration. A single instance is obtained from the application and initialized
 * on first access.
 */
public abstract class ProjectConfiguration
{
    public static final int NO_CUSTOMIZATION = -1;

    /**
     * Set once by getInstance and never reset in this class.
     */
    private static ProjectConfiguration instance = null;

    /**
     * Set once init of the instance has returned.
     */
    private static volatile boolean initialized = false;

    /**
     * Nothing in this class assigns this again, so isValidLicense() returns true.
     */
    private boolean isValidLicense = true;

    private String customizationToken;

    /**
     * Return the instance of the configuration.
     *
     * @return the instance of the configuration class
     */
    public static ProjectConfiguration getInstance()
    {
        // The application supplies the concrete subclass. On the first call it is fetched and init
        // runs inside the class lock, so later calls get the same object.
        if (!initialized)
        {
            synchronized (ProjectConfiguration.class)
            {
                if (instance == null)
                {
                    DradatroBaseApplication app = DradatroBaseApplication.getInstance();
                    instance = app.getProjectConfiguration();
                    instance.init(app);
                    initialized = true;
                }
            }
        }

        return instance;
    }

    /**
     * The instance of the configuration class, as the type that the caller names (takes no
     * arguments).
     *
     * @param <T> the passed type
     */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T extends ProjectConfiguration> T getInstance(T... none)
    {
        // Unchecked cast: the caller picks T, and a T that does not match the application's
        // configuration fails with ClassCastException at the caller.
        return (T) getInstance();
    }

    /**
     * This methods initializes the configuration class.
     *
     * @param context the context
     */
    public abstract void init(Context context);

    /**
     * Indicates whether the license is valid.
     *
     * @return true if the license is valid
     */
    public boolean isValidLicense()
    {
        return isValidLicense;
    }

    /**
     * Getter for the licensing key
     *
     * @return the licensing key
     */
    public abstract String getLicensingKey();

    /**
     * getter for the notification type to use
     *
     * @return the type
     */
    public abstract String getAppNotificationType();

    /**
     * Indicates whether the app should send app start close events for this project
     *
     * @return true if the app should send app start close events
     */
    public boolean allowAppStartCloseEvents()
    {
        return false;
    }

    /**
     * Returns the application name used for the leaderboard.
     *
     * @return the leaderboard application name
     */
    public abstract String getLeaderBoardApplicationName();

    /**
     * Setter for the unique identifier of the user
     *
     * @param userId the user id
     */
    public abstract void setUserId(long userId);

    /**
     * Getter for the configures adMob id
     *
     * @return the adMob id
     */
    public abstract String getAdMobId();

    /**
     * getter for the app name
     *
     * @param context the context
     * @return the app name
     */
    public abstract String getAppname(Context context);

    /**
     * The link to share for the url (SharingFragment's Facebook link share asks for it off the main
     * thread): the configured short link, as the exercise detail builds its share link with
     * Utils.createShortLink. Without a url there is nothing to share: onError.
     */
    public void getLinkShareUrl(SharingService.FetchLinkShareUrlListener listener, String url, String extra) {
        if (TextUtils.isEmpty(url)) {
            listener.onError();
            return;
        }
        listener.onUrlFetched(Utils.createShortLink(DradatroBaseApplication.getInstance(), url));
    }

    /**
     * Called when the user data has been received
     *
     * @param context the acivity context
     */
    public abstract void userDataReceived(Activity context);

    /**
     * Handler to notify app implementation that the session status changed
     *
     * @param context the context
     */
    public abstract void notifySessionChanged(Context context);

    /**
     * Method to notify the user aboutt the current session status and redirects to the desired activity on ui open
     *
     * @param context       the context
     * @param forceRedirect true if the redirection of the notification is forced
     * @param dstActivity   the activity to redirect on notification open
     */
    public abstract void notify(Context context, boolean forceRedirect, Class<?> dstActivity);

    /**
     * Canceles and clears an existing notification
     *
     * @param context the context
     */
    public abstract void cancelNotification(Context context);

    /**
     * Indicates whether a session is currently running
     *
     * @return true if a session is running
     */
    public abstract boolean isSessionRunning();

    /**
     * Indicates if the app supports tracking
     *
     * @return true if the app supports tracking
     */
    public abstract boolean isAppTrackingSupported();

    /**
     * App sessions are tracked where the app supports tracking.
     */
    public boolean isAppSessionTrackingEnabled()
    {
        return isAppTrackingSupported();
    }

    /**
     * Indicates if the app supports redirects
     *
     * @return true if app redirects are supported
     */
    public abstract boolean isAppRedirectSupported();

    /**
     * Getter for the tracking reporter
     *
     * @return the current tracking reporter
     */
    public abstract CommonTracker getTrackingReporter();

    /**
     * Getter for the typeface of the app
     *
     * @return the app typeface
     */
    public abstract Typeface getAppTypeface();

    /**
     * Indicates whether the app is install and available in the store
     *
     * @return true if the app is install and available in the store
     */
    public abstract boolean isAppAvailableInStore();

    /**
     * Indicates whether CRM is enabled
     *
     * @return true if CRM is enabled
     */
    public boolean isCrmEnabled()
    {
        return false;
    }

    /**
     * Getter for the dradatro app type
     *
     * @return the dradatro app type
     */
    public abstract RtConstants.DradatroAppType getDradatroAppType();

    /**
     * Defines if New Relic is available
     *
     * @return boolean value whether New Relic is available or not
     */
    @Deprecated
    public abstract boolean isNewRelicAvailable();

    /**
     * Defines if New Relic errors should be reported: New Relic has to be available and enabled by the
     * remote settings.
     *
     * @return boolean value whether the new relic errors should be reported to new relic or not
     */
    public final boolean isNewRelicEnabled()
    {
        // Short-circuits, so remote settings are only read when New Relic is available.
        return isNewRelicAvailable()
                && RtRemoteSettings.getInstance().getRemoteSettingEnableNewRelic().get().booleanValue();
    }

    /**
     * Getter for the target app branch
     *
     * @return the target app branch
     */
    public abstract String getTargetAppBranch();

    /**
     * Getter for the app branch used for gamification
     *
     * @return the gamification app branch
     */
    public abstract String getGamificationAppBranch();

    /**
     * Getter for the app's pro variant's app market url
     *
     * @return the pro variant's app market url
     */
    public abstract String getProAppMarketUrl();

    /**
     * Indicates whether the app is targeted as pro app
     *
     * @return true if the app is targeted as pro variant
     */
    public abstract boolean isPro();

    /**
     * Getter for the local terms and conditions url
     *
     * @return the terms condition url of the client
     */
    public abstract String getLocalTermsUrl();

    /**
     * Getter for the maximum valid gps accuracy
     *
     * @return the maximum valid gps accuracy
     */
    public abstract int getMaxValidGpsAccuracy();

    /**
     * Getter for the speed filter value for invalid acceleration
     *
     * @return the speed filter
     */
    public abstract float getSpeedFilterForInvalidAcceleration();

    /**
     * Returns the voice feedback version for the given voice feedback
     *
     * @param voiceFeedback the voice feedback
     * @return the voice feedback version
     */
    public abstract String getVoiceFeedbackVersion(String voiceFeedback);

    public abstract String getNewrelicApplicationToken();

    /**
     * @return the interceptor for activity lifecycle events.
     */
    public BaseActivityInterceptor getActivityInterceptor()
    {
        return new BaseActivityInterceptor();
    }


    /**
     * Creates all {@link LifecycleHandler} instances that have to be installed for the given context.
     *
     * @param context the context for which the handlers have to be installed
     * @return the list of handlers that should be bound to the given context
     */
    public List<LifecycleHandler> getActivityLifecycleHandlers(Activity context)
    {
        // The interceptor is always first in the list. The app start/close handler is added only
        // when a subclass makes allowAppStartCloseEvents() return true.
        List<LifecycleHandler> handlers = new ArrayList<>();
        // always install the activity interceptor
        handlers.add(getActivityInterceptor());
        if (allowAppStartCloseEvents())
        {
            handlers.add(new AppStartCloseLifecycleHandler());
        }
        return handlers;
    }

    /**
     * Creates all {@link LifecycleHandler} instances that should be bound application-wide.
     *
     * @param userRepo the user repo to create the lifecycle handlers.
     * @return the list of handlers that should be bound to the app lifecycle
     */
    public List<LifecycleHandler> getAppLifecycleHandlers(UserRepo userRepo)
    {
        // Capacity 2 matches the two handlers added below.
        List<LifecycleHandler> handlers = new ArrayList<>(2);
        // AdjustTracker.instance is shared: it is built from the first userRepo passed in. Later
        // calls reuse it and ignore their own userRepo.
        if (AdjustTracker.instance == null)
        {
            AdjustTracker.instance = new AdjustTracker(userRepo);
        }
        handlers.add(AdjustTracker.instance);
        handlers.add(new TrackingLifecycleHandler());
        return handlers;
    }

    public AppLifecycleHelper.LifecycleProvider getLifecycleProvider(final UserRepo userRepo)
    {
        // Delegates to the overridable getters on each call, so subclass overrides decide which
        // handlers are created.
        return new AppLifecycleHelper.LifecycleProvider()
        {
            @Override
            public final List<LifecycleHandler> createActivityHandlers(Activity activity)
            {
                return getActivityLifecycleHandlers(activity);
            }

            @Override
            public final List<LifecycleHandler> createAppHandlers()
            {
                return getAppLifecycleHandlers(userRepo);
            }
        };
    }

    public abstract int getCustomizationId();

    public final String getCustomizationToken()
    {
        return customizationToken;
    }

    public void setCustomizationToken(String customizationToken)
    {
        this.customizationToken = customizationToken;
    }

    /**
     * Opens the import sessions dialog from settings menu.
     *
     * @param activity the settings activity.
     */
    public abstract void openImportSessionsDialog(Activity activity);

    /**
     * Indicates whether cross selling is allowed
     *
     * @return true if cross selling is allowed
     */
    public boolean isCrossSellingAllowed()
    {
        return true;
    }

    /**
     * Whether the docomo partner (its login and account link) is offered. A partner sign-in
     * service: no project configuration of the tree offers it, so none does here.
     */
    public boolean isDocomoSupported(Context context)
    {
        return false;
    }

    public void restoreUserIdAndLoginType()
    {

    }

    public String getAdjustToken()
    {
        return "";
    }

    /**
     * @return The current adjust app preinstalled token
     */
    public String getAdjustAppPreInstalledToken()
    {
        return "";
    }

    public final String getGlobalApplicationId(Context context)
    {
        return context.getString(R.string.flavor_global_app_id);
    }

    public String getClientSecret()
    {
        return DradatroBaseApplication.getInstance().getString(R.string.flavor_secret);
    }

    public String getLoginClientId()
    {
        return DradatroBaseApplication.getInstance().getString(R.string.flavor_login_client_id);
    }

    public String getGoldSkuMonthly()
    {
        return null;
    }

    public String getGoldSkuYearly()
    {
        return null;
    }

    public String[] getAllGoldSkus()
    {
        // Returns an empty array rather than null, so callers can iterate without a null check.
        // The single-SKU getters above return null.
        return new String[0];
    }

    public Class<?> getSettingsActivityClass()
    {
        return null;
    }

    @Deprecated
    public void clearCookies()
    {
        // The JVM-wide cookie store is cleared only when the default handler is a CookieManager.
        // Other handlers are left as they are.
        CookieHandler cookieHandler = CookieHandler.getDefault();
        if (cookieHandler instanceof CookieManager)
        {
            ((CookieManager) cookieHandler).getCookieStore().removeAll();
        }
        HashMap wrappers = RtNetworkManager.wrappers;
        // The lock on the wrappers map keeps its entries from changing while each wrapper's cookie
        // jar is cleared.
        synchronized (wrappers)
        {
            for (Map.Entry entry : (Set<Map.Entry>) wrappers.entrySet())
            {
                ((RtNetworkWrapper) entry.getValue()).getCookieJar().clearAllCookies();
            }
        }
    }

    /**
     * Gold state is updated only when the response carries user data; otherwise it is left
     * unchanged. A non-null response still goes through promotion, product and notification
     * handling even without user data.
     */
    public void handleUsersMeResponse(MeResponse meResponse)
    {
        Context applicationContext = DradatroBaseApplication.getInstance();
        if (meResponse != null && meResponse.getUserInfo() != null && meResponse.getUserInfo().getUserData() != null)
        {
            List<SubscriptionData> subscriptions = meResponse.getUserInfo().getUserData().getSubscriptions();
            if (subscriptions != null && !subscriptions.isEmpty())
            {
                SubscriptionData subscription = null;
                // The first active "gold" plan whose status is not "trial" becomes the current
                // subscription. Null entries are skipped here but kept in the stored list.
                for (SubscriptionData s : subscriptions)
                {
                    if (s != null && s.getActive() && "gold".equals(s.getPlanName())
                            && !"trial".equals(s.getStatus()))
                    {
                        subscription = s;
                        break;
                    }
                }
                // The full list is stored whether or not a matching subscription was found. Gold
                // is active only when one was.
                GoldModel.getInstance().subscriptions.set(new SubscriptionDataList(subscriptions));
                GoldModel.getInstance().subscription.set(subscription);
                GoldModel.getInstance().setGoldUser(subscription != null);
            }
            else
            {
                // A null or empty list clears gold state to an empty list, no current subscription
                // and gold inactive.
                GoldModel.getInstance().subscriptions.set(new SubscriptionDataList(Collections.<SubscriptionData>emptyList()));
                GoldModel.getInstance().subscription.set(null);
                GoldModel.getInstance().setGoldUser(false);
            }
        }

        // Reaching this with null means the block above was skipped.
        if (meResponse == null)
        {
            return;
        }

        RedeemPromoCodeResponse promo = meResponse.getPromotion();
        if (promo != null)
        {
            validateAndSetPromoFeatures(promo);
            MessageWhiteBoard board = MessageWhiteBoard.getInstance();
            promo.getWelcomeTitle();
            board.addPlainTextMessage(promo.getWelcomeMessage());
        }
        validateAndSetProductFeatures(meResponse.getProducts());
        List<Notification> notifications = meResponse.getNotifications();
        if (notifications != null)
        {
            for (Notification n : notifications)
            {
                if ("text/html".equals(n.getNotificationType()))
                {
                    String messageText;
                    // A notification without a URL still adds an HTML message, with null text.
                    if (StringUtil.isNullOrEmpty(n.getNotificationUrl()))
                    {
                        messageText = null;
                    }
                    else
                    {
                        final String targetBaseUrl = WebserviceUtils.getWebPortalUrl();
                        final ProjectConfiguration config = ProjectConfiguration.getInstance();
                        // Fills the URL template. Both the http and https base_url forms map to
                        // the web portal URL. For package "a.b.c", {app_key} becomes "a_b_c", and
                        // {app_feature_set} is "pro" or "lite" from isPro().
                        messageText = n.getNotificationUrl()
                                .replace("http://{base_url}", targetBaseUrl)
                                .replace("https://{base_url}", targetBaseUrl)
                                .replace("{platform}", "android")
                                .replace("{app_key}", applicationContext.getApplicationInfo().packageName.replace(".", "_"))
                                .replace("{app_branch}", config.getTargetAppBranch())
                                .replace("{app_feature_set}", config.isPro() ? "pro" : "lite");
                    }

                    MessageWhiteBoard board = MessageWhiteBoard.getInstance();
                    n.getNotificationTitle();
                    board.addHtmlMessage(messageText);
                }
                else
                {
                    if (!TextUtils.isEmpty(n.getNotificationImageUrl()))
                    {
                        // Any failure opening or reading the image is ignored, and the titled text
                        // message below is still added.
                        try
                        {
                            URLConnection conn = URLConnectionInstrumentation.openConnection(new URL(n.getNotificationImageUrl()).openConnection());
                            conn.connect();
                            InputStream in = conn.getInputStream();
                            try
                            {
                                Drawable.createFromStream(in, "src");
                            }
                            finally
                            {
                                in.close();
                            }
                        }
                        catch (Exception e)
                        {
                            // not much what we can do
                        }
                    }
                    MessageWhiteBoard board = MessageWhiteBoard.getInstance();
                    String title = n.getNotificationTitle();
                    String text = n.getNotificationText();
                    n.getActionLinkName();
                    n.getActionLink();
                    board.addTitledPlainTextMessage(title, text);
                }
            }
        }
    }

    public boolean useTrialPremiumYearlyPrice()
    {
        return false;
    }

    public boolean useDefaultPremiumYearlyPrice()
    {
        return true;
    }

    @Deprecated
    public boolean useNewLogin()
    {
        return false;
    }

    /**
     * Checks and validates a special promo
     *
     * @param receipt receipt
     * @return true if the special promo is valid
     */
    public boolean checkAndValidateSpecialPromo(String receipt)
    {
        return false;
    }

    /**
     * Project specific implementation for validating and handling promo features.
     *
     * @param redeemPromoCodeResponse redeem promo response
     */
    public abstract void validateAndSetPromoFeatures(RedeemPromoCodeResponse redeemPromoCodeResponse);

    /*
    * Project specific implementation for validating and handling product features.
    * */
    public void validateAndSetProductFeatures(ProductSettings products)
    {
    }

    public String getCustomStagingHubsEndpoint()
    {
        return null;
    }

    public String getCustomStagingGlassfishEndpoint()
    {
        return null;
    }

    public String getCustomStagingWebPortal()
    {
        return null;
    }

    /**
     * Developer (development flavour) builds, e.g. for verbose agent logging.
     */
    public boolean isDeveloperVersion()
    {
        return BuildUtil.isDevelopmentBuild();
    }

    public boolean isScreenshotMode()
    {
        return false;
    }

    public boolean isLaterRegistrationAllowed(Context context)
    {
        return true;
    }

    public boolean isLocalNotificationsEnabled()
    {
        return true;
    }

    /**
     * Posted sticky, so subscribers that register later still receive the most recent
     * UpdateUiEvent.
     */
    public void updateUi(Context context)
    {
        // post UpdateUiEvenct as SticyEvent
        EventBus.getDefault().postSticky(new UpdateUiEvent());
    }

    /**
     * Remove user specific data
     */
    public void onUserLoggedOut(Context context)
    {
        GoldModel model = GoldModel.getInstance();
        // The gold model reads the one user repo (GoldModel, built before user2, holds no field for it).
        UserRepo userRepo = UserServiceLocator.getUserRepo3();
        // The stored gold flag is written only when the repo reports it writable. The in-memory
        // model is reset either way.
        // The repo stores writes only for a logged-in user (user2's accessor rule).
        if (userRepo.isLoggedIn.invoke())
        {
            userRepo.isGoldUser.set(Boolean.FALSE);
        }
        model.goldActive.set(Boolean.FALSE);
        model.subscription.set(null);
        model.subscriptions.set(null);
        // Posted after the model fields are reset, so subscribers reading GoldModel see the
        // logged-out state.
        EventBus.getDefault().post(new GoldStateChangedEvent());
        // Cleared so the next user does not get the provider built for the previous one.
        GoldProvider.instance = null;
        LinkedList messages = MessageWhiteBoard.getInstance().messages;
        // The message list may be null; only an existing list is cleared.
        if (messages != null)
        {
            messages.clear();
        }
    }

    /**
     * Checks whether adjust acquisition source tracking is enabled
     *
     * @return true if acquisition source tracking is enabled;
     * false otherwise.
     */
    public boolean isAdjustAcquisitionSourceTrackingEnabled()
    {
        return true;
    }

    /**
     * Custom implementation for getting the event token for an event tracking
     *
     * @param eventName event name
     * @return event token
     */
    public String getAdjustEventToken(String eventName)
    {
        return null;
    }

    /**
     * returns if the Jawbone is enabled for application.
     *
     * @return true if jawbone is enabled.
     */
    public boolean isJawboneEnabled()
    {
        return false;
    }

    public boolean isFirebaseEnabled()
    {
        return false;
    }

    /**
     * returns if Google Analytics is enabled for application.
     *
     * @return true if Google Analytics is enabled.
     */
    public boolean isGoogleAnalyticsTrackingEnabled()
    {
        return false;
    }

    /**
     * Returns the class for handling the deep linking.
     *
     * @return the respective deep linking class.
     */
    public Class getDeepLinkingActivityClass()
    {
        return null;
    }

    public PermissionHelper getPermissionHelper()
    {
        PermissionHelper helper;
        // The helper is created at most once under the class lock. Every caller gets the same
        // shared instance.
        synchronized (PermissionHelper.class)
        {
            if (PermissionHelper.instance == null)
            {
                PermissionHelper.instance = new PermissionHelper();
            }
            helper = PermissionHelper.instance;
        }
        return helper;
    }
}
