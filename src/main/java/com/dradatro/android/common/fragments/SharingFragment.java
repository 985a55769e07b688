/*
 * Hosts the share screen. It reads share content and options from saved state or arguments, lists
 * the share apps, and keeps a Facebook auto-share switch in step with the SDK session. A tap on an
 * app stores a pending intent and starts SharingService; the service's sticky EventBus events,
 * received between onStart and onStop, add the text, launch the intent and derive linkUrl.
 * performShare then posts an image straight to a fixed package, or posts the link through a worker
 * thread and the SDK dialog; with no link yet, it sets shareAfterLoad and reloads. Login outcomes
 * come back through two FacebookLoginListener fields.
 */
package com.dradatro.android.common.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostResponse;

import com.facebook.FacebookAuthorizationException;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.R;
import com.dradatro.android.common.behaviour.BaseRule;
import com.dradatro.android.common.behaviour.rules.ShareAndHaveFunShareViewRule;
import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.common.fragments.base.DradatroFragment;
import com.dradatro.android.common.sharing.ShareApp;
import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.common.sharing.events.PredefinedSharingTextLoadedEvent;
import com.dradatro.android.common.sharing.events.SharingContentUpdateEvent;
import com.dradatro.android.common.sharing.events.SharingFailedEvent;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.sharing.shares.Share;
import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.common.sharing.util.SharingUtil;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.ui.activities.base.BehaviourEvent;
import com.dradatro.android.common.util.behaviour.BehaviourReporterUtil;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.events.FacebookLoggedInEvent;
import com.dradatro.android.common.view.ShareAppsLayout;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.interfaces.FacebookMeResponse;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.sharing.running.activity.ActivitySharingParams;
import com.dradatro.android.tracking.TrackingProvider;
import com.dradatro.android.user2.UserServiceLocator;

import java.net.SocketException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"NewApi"})
public class SharingFragment extends DradatroFragment implements FacebookApp.SharingCallback {
    public static final int DEFAULT_INDEX = 0;
    // Target of a link share. It is taken from the first non-null of course, link and sport
    // activity in the loaded Facebook post, and stays null until a post has loaded.
    public String linkUrl;
    public ShareAppsLayout appsLayout;
    public SwitchCompat facebookSwitch;
    // Set on attach from the activity, or else from the parent fragment, and cleared on detach;
    // while it is set, taps on apps go to it instead of being shared here.
    public OnExplicitShareSelectedListener explicitShareListener;
    public CombinedSocialMediaPostResponse sharingResponse;
    public Share sharingInfo;
    public SharingOptions sharingOptions;
    public ActivitySharingParams imageShareParams;
    // Intent built from a tapped app and held until PredefinedSharingTextLoadedEvent supplies its
    // text; null means no app share is waiting.
    public Intent pendingShareIntent;
    public View imageDivider;
    public View loadingContainer;
    public View rootView;
    public TextView facebookAccountName;
    // Set by performShare when linkUrl is still unknown, so the next loaded event runs the share
    // once.
    public boolean shareAfterLoad;
    // Defaults to true when arguments exist but lack the key, and stays false when there are no
    // arguments at all.
    public boolean hideBubbleOnboarding;
    public View imageShareLayout;

    // Static so the login listeners can pass the outer instance. If the fragment is already
    // detached, the call on a missing activity throws, and that exception is only logged.
    public static void showReloginDialog(SharingFragment sharingFragment) {
        try {
            sharingFragment.getActivity().runOnUiThread(new SharingFragment$8(sharingFragment));
        } catch (Exception e) {
            Log.e("SharingFragment", e.getMessage(), e);
        }
    }

    // Keeps the switch in line with login results. With no activity attached, only the stored
    // autoShareFacebook setting records the outcome, so onCreateView can restore it later.
    public final FacebookLoginListener facebookLoginListener = new FacebookLoginListener() {
        @Override
        public void onLoginSucceeded(String authToken, long expirationDate) {
            if (getActivity() == null) {
                Settings.getCommonSettings().autoShareFacebook.set(Boolean.TRUE);
            } else {
                facebookSwitch.setChecked(true);
                sharingOptions.showBorder = true;
                updateFacebookName();
            }
            // Posted in both branches, so subscribers learn of the login even without an activity.
            EventBus.getDefault().post(new FacebookLoggedInEvent());
        }

        @Override
        public void onLoginFailed(boolean cancelled, Exception e) {
            if (getActivity() == null) {
                Settings.getCommonSettings().autoShareFacebook.set(Boolean.FALSE);
            } else {
                facebookSwitch.setChecked(false);
                sharingOptions.showBorder = false;
                updateFacebookName();
                getActivity().invalidateOptionsMenu();

                // A connected account that failed to log in gets the relogin dialog. Otherwise a
                // failure that was not cancelled, with no valid session, retries authorization,
                // unless the SDK reported an authorization exception.
                if (UserServiceLocator.getUserRepo().isFacebookConnected.invoke().booleanValue()) {
                    showReloginDialog(SharingFragment.this);
                } else if (!cancelled &&
                        !Facebook.getFacebookApp(getActivity()).hasValidSession() && !(e instanceof FacebookAuthorizationException)) {
                    Facebook.getFacebookApp(getActivity()).authorize(getActivity(), facebookLoginListener);
                }
            }
        }
    };
    // showBorder doubles as the Facebook-on flag that updateFacebookName and
    // extendedPermissionListener read. Turning the switch on sets it and authorizes when there is
    // no valid session; in screenshot mode the switch changes nothing.
    public final CompoundButton.OnCheckedChangeListener facebookSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!ProjectConfiguration.getInstance().isScreenshotMode()) {
                if (SharingFragment.this.facebookSwitch.isChecked()) {
                    sharingOptions.showBorder = true;

                    if (!Facebook.getFacebookApp(SharingFragment.this.getActivity()).hasValidSession()) {
                        Facebook.getFacebookApp(SharingFragment.this.getActivity()).authorize(SharingFragment.this.getActivity(), facebookLoginListener);
                    }
                } else {
                    SharingFragment.this.sharingOptions.showBorder = false;
                }

                SharingFragment.this.updateFacebookName();
            }

        }
    };
    // Handles the result of the publish-permission request. On success it shares if the switch is
    // still on, and otherwise tells the host that auto-share is finished.
    public final FacebookLoginListener extendedPermissionListener = new FacebookLoginListener() {

        @Override
        public void onLoginSucceeded(String accessToken, long expiresOn) {
            if (getActivity() == null) {
                Settings.getCommonSettings().autoShareFacebook.set(Boolean.TRUE);
            } else {
                updateFacebookName();
                if (!sharingOptions.showBorder) {
                    notifyAutoShareFinished();
                } else {
                    performShare();
                }
            }
        }

        @Override
        public void onLoginFailed(boolean cancelled, Exception e) {
            if (getActivity() == null) {
                Settings.getCommonSettings().autoShareFacebook.set(Boolean.FALSE);
            } else {
                facebookSwitch.setChecked(false);
                sharingOptions.showBorder = false;
                updateFacebookName();
                getActivity().invalidateOptionsMenu();

                if (UserServiceLocator.getUserRepo().isFacebookConnected.invoke().booleanValue() &&
                        !Facebook.getFacebookApp(getActivity()).hasValidSession(getActivity())) {
                    showReloginDialog(SharingFragment.this);
                } else if (!cancelled) {
                    // An authorization error whose message contains "ask for a basic_info" forces
                    // the full authorize path, instead of another publish-permission request.
                    boolean hasReadPermissions = Facebook.getFacebookApp(getActivity()).hasPermissions(FacebookApp.READ_PERMISSIONS);

                    if (e instanceof FacebookAuthorizationException) {
                        if (e.getMessage() != null && e.getMessage().contains("ask for a basic_info")) {
                            hasReadPermissions = false;
                        }
                    }

                    if (hasReadPermissions) {
                        Facebook.getFacebookApp(getActivity()).requestExtendedPermission(getActivity(), "publish_actions", false, extendedPermissionListener);
                    } else {
                        Facebook.getFacebookApp(getActivity()).authorize(getActivity(), facebookLoginListener);
                    }
                }
            }
        }
    };

    // The parent fragment is tried first, then the activity; if neither implements the callback,
    // the activity is finished. Nothing happens once the activity is gone or finishing.
    public final void notifyAutoShareFinished() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getParentFragment() instanceof AutoShareFinishedCallback) {
                ((AutoShareFinishedCallback) getParentFragment()).onAutoShareFinished();
            } else if (getActivity() instanceof AutoShareFinishedCallback) {
                ((AutoShareFinishedCallback) getActivity()).onAutoShareFinished();
            } else {
                getActivity().finish();
            }
        }
    }

    // Starts task 0 with the current share data and options. Results return as sticky EventBus
    // events, so they still reach this fragment if it registers after they are posted.
    public final void startSharingService() {
        Intent intent = new Intent(getActivity(), SharingService.class);
        intent.putExtra("intent_extra_sharing_data", sharingInfo);
        intent.putExtra("intent_extra_sharing_options", sharingOptions);
        intent.putExtra("intent_extra_task", 0);
        getActivity().startService(intent);
    }

    // The account name is requested asynchronously and only while showBorder is on. While the
    // switch is disabled, a successful reply makes the label visible but keeps its current text,
    // such as the not-installed hint set in onResume.
    public final void updateFacebookName() {
        if (sharingOptions.showBorder) {
            Facebook.getFacebookApp(getActivity()).requestMe(new FacebookApp.MeResponseListener() {
                @Override
                public void onSuccess(final FacebookMeResponse profile) {
                    facebookAccountName.setVisibility(View.VISIBLE);
                    if (facebookSwitch.isEnabled()) {
                        facebookAccountName.setText(String.format("%s %s", new Object[]{profile.getFirstName(), profile.getLastName()}));
                    }
                }

                @Override
                public void onError(int statusCode) {
                    facebookAccountName.setVisibility(View.GONE);
                }
            });

        } else {
            facebookAccountName.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_sharing, container, false);
        this.imageDivider = this.rootView.findViewById(R.id.fragment_sharing_image_divider);
        this.appsLayout = (ShareAppsLayout) this.rootView.findViewById(R.id.fragment_sharing_apps_container);
        this.facebookSwitch = (SwitchCompat) this.rootView.findViewById(R.id.fragment_sharing_switch_facebook);
        this.loadingContainer = this.rootView.findViewById(R.id.fragment_sharing_loading_container);

        this.facebookAccountName = (TextView) this.rootView.findViewById(R.id.fragment_sharing_facebook_account_name);
        this.facebookSwitch.setOnCheckedChangeListener(this.facebookSwitchListener);
        this.imageShareLayout = this.rootView.findViewById(R.id.layout_image_share);
        // Saved state wins over arguments, but only when it holds sharingOptions; one of the two
        // must supply it, because it is read unguarded below.
        if (savedInstanceState == null || !savedInstanceState.containsKey("sharingOptions")) {
            if (getArguments() != null && getArguments().containsKey("sharingOptions")) {
                this.sharingInfo = (Share) getArguments().getSerializable("sharingInfo");
                this.sharingOptions = (SharingOptions) getArguments().getSerializable("sharingOptions");
                this.imageShareParams = (ActivitySharingParams) getArguments().getParcelable("imageShareParams");
            }
        } else {
            this.sharingInfo = (Share) savedInstanceState.getSerializable("sharingInfo");
            this.sharingOptions = (SharingOptions) savedInstanceState.getSerializable("sharingOptions");
            this.imageShareParams = (ActivitySharingParams) savedInstanceState.getParcelable("imageShareParams");
        }
        if (getArguments() != null) {
            this.hideBubbleOnboarding = getArguments().getBoolean("hideBubbleOnboarding", true);
        }
        this.imageDivider.setVisibility(this.sharingOptions.showFooter ? View.VISIBLE : View.GONE);
        // showFooter picks the content type the apps are listed for: image/png with a footer,
        // text/plain without one.
        String sharingImageMimeType = "text/plain";
        if (this.sharingOptions.showFooter) {
            sharingImageMimeType = "image/png";
        }
        this.appsLayout.loadShareApps(sharingImageMimeType, new SharingFragment$6(this));
        // The saved auto-share choice is restored only while the SDK session is still valid.
        if (Settings.getCommonSettings().autoShareFacebook.get().booleanValue() && Facebook.getFacebookApp(getActivity()).hasValidSession(getActivity())) {
            this.facebookSwitch.setChecked(true);
        }
        // setChecked notifies only on a real state change, so the listener is called directly to
        // make its authorize and name work run in every case.
        this.facebookSwitchListener.onCheckedChanged(this.facebookSwitch, this.facebookSwitch.isChecked());
        if (ProjectConfiguration.getInstance().isScreenshotMode()) {
            this.facebookSwitch.setChecked(true);
        }
        // Taken from the switch last, so showBorder matches the switch whichever path set it.
        this.sharingOptions.showBorder = this.facebookSwitch.isChecked();
        updateFacebookName();
        // The host activity must implement OverlayView, or this cast throws when the entry is
        // tapped.
        this.imageShareLayout.setOnClickListener(v -> {

            ShareFragment shareFragment = new ShareFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable("imageShareParams", imageShareParams);
            shareFragment.setArguments(bundle);
            ((OverlayView) getActivity()).showOverlay(shareFragment, "SHARE_FRAGMENT");

        });
        this.imageShareLayout.setVisibility(this.imageShareParams == null ? View.GONE : View.VISIBLE);
        getActivity().invalidateOptionsMenu();
        if (this.hideBubbleOnboarding) {
            // The onboarding rule needs the laid-out switch, so it is posted on the first global
            // layout, and the listener removes itself so that it fires only once.
            this.facebookSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (facebookSwitch.getViewTreeObserver().isAlive()) {
                        facebookSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        FragmentActivity activity = getActivity();
                        BaseRule[] rules = {new ShareAndHaveFunShareViewRule(SharingFragment.this.getActivity().getWindow(), facebookSwitch, getActivity(), facebookSwitch)};
                        EventBus.getDefault().post(new BehaviourEvent(activity, 1025L, rules));
                    }
                }
            });
        }
        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the behaviour is recorded off the main thread (the helper's AsyncTask in the original)
        AsyncTask.execute(() -> BehaviourReporterUtil.reportBehaviour(17196647425L));
        getActivity().getWindow().setSoftInputMode(3);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started; sticky events posted in the meantime are
        // delivered on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SharingContentUpdateEvent event) {
        // Removing the sticky event keeps it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PredefinedSharingTextLoadedEvent event) {
        // A waiting app share takes the gplus post: its message gets the user-name prefix, and a
        // non-empty URL is appended after a space and two CRLF line breaks.
        if (this.pendingShareIntent != null) {
            String shareText;
            this.sharingResponse = event.response;
            this.loadingContainer.setVisibility(View.INVISIBLE);
            SocialMediaPostResponse socialResponse = event.response.getGplus();
            if (TextUtils.isEmpty(socialResponse.getUrl())) {
                shareText = SharingUtil.withUserNamePrefix(UserServiceLocator.getUserRepo(), socialResponse.getMessage(), false);
            } else {
                shareText = SharingUtil.withUserNamePrefix(UserServiceLocator.getUserRepo(), socialResponse.getMessage(), false) + " \r\n\r\n" + socialResponse.getUrl();
            }
            this.pendingShareIntent.putExtra("com.google.android.apps.plus.CONTENT_URL", socialResponse.getUrl());
            this.pendingShareIntent.putExtra("android.intent.extra.TEXT", shareText);
            startActivity(this.pendingShareIntent);
            // Cleared after launch, so a later loaded event cannot start the same intent again.
            this.pendingShareIntent = null;
            // Only link shares, those without a footer image, are tracked as a feature
            // interaction.
            if (!this.sharingOptions.showFooter) {
                TrackingProvider.getInstance().tracker.trackFeatureInteractionEvent("Sharing", "share activity link");
            }
        } else if (this.sharingOptions != null && this.sharingOptions.showHeader) {
            String text = event.text;
        }
        // Runs for every loaded event, whether or not an app share was waiting, so linkUrl is
        // refreshed each time.
        CombinedSocialMediaPostResponse response = event.response;
        if (response.getFacebook() != null && response.getFacebook().getPost() != null) {
            // Fallback order is course, then link, then sport activity; if the post is absent,
            // linkUrl keeps its previous value.
            this.linkUrl = response.getFacebook().getPost().getCourse();
            if (this.linkUrl == null) {
                this.linkUrl = response.getFacebook().getPost().getLink();
            }
            if (this.linkUrl == null) {
                this.linkUrl = response.getFacebook().getPost().getSportActivity();
            }
        }
        // A deferred share runs once. If this event brought no link, the share is dropped, not
        // retried.
        if (this.shareAfterLoad) {
            this.shareAfterLoad = false;
            this.loadingContainer.setVisibility(View.INVISIBLE);
            if (this.linkUrl != null) {
                performShare();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SharingFailedEvent event) {
        // Every failure hides the spinner, but only a SocketException whose message is "no
        // connection" (ignoring case) shows a toast.
        this.loadingContainer.setVisibility(View.INVISIBLE);
        if ((event.exception instanceof SocketException) && event.exception.getMessage().equalsIgnoreCase("no connection")) {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity takes priority over the parent fragment as explicit listener.
        if (activity instanceof OnExplicitShareSelectedListener) {
            this.explicitShareListener = (OnExplicitShareSelectedListener) activity;
        } else if (getParentFragment() instanceof OnExplicitShareSelectedListener) {
            this.explicitShareListener = (OnExplicitShareSelectedListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.explicitShareListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Any lookup failure, including an uninstalled package, leaves packageInfo null.
            packageInfo = packageManager.getPackageInfo("com.faceb@@k.k@tana", PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
        }
        boolean appInstalledAndEnabled = packageInfo != null && packageInfo.applicationInfo.enabled;
        // Link shares keep the switch enabled. Image shares need that app installed and enabled;
        // without it the switch is forced off, which runs the switch listener and hides the label,
        // so the label is then shown again with the hint.
        if (!this.sharingOptions.showFooter || appInstalledAndEnabled) {
            this.facebookSwitch.setEnabled(true);
            return;
        }
        this.facebookSwitch.setChecked(false);
        this.facebookSwitch.setEnabled(false);
        this.facebookAccountName.setVisibility(View.VISIBLE);
        this.facebookAccountName.setText(R.string.share_facebook_app_not_installed_hint);
    }

    @Override
    public void onPause() {

        super.onPause();
        // This stored value is what onCreateView restores, and what the login listeners set when
        // no activity is attached.
        Settings.getCommonSettings().autoShareFacebook.set(Boolean.valueOf(this.facebookSwitch.isChecked()));
    }

    public final void performShare() {
        if (!ResultsUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
        } else if (this.sharingOptions.showFooter) {
            String imageFilePath = this.sharingOptions.imageUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.setPackage("com.faceb@@k.k@tana");
            // The current time is added as an updatedAt parameter, so each share sends a different
            // URI for the same file.
            Uri imageUri = Uri.parse(imageFilePath).buildUpon().appendQueryParameter("updatedAt", String.valueOf(System.currentTimeMillis())).build();
            final String facebookPackage = "com.faceb@@k.k@tana";
            sharingIntent.setType("image/png");
            sharingIntent.putExtra("android.intent.extra.STREAM", imageUri);
            sharingIntent.setFlags(sharingIntent.getFlags() | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Read access is granted both through the intent flag and directly to the target
            // package, which must match the setPackage value above.
            getActivity().grantUriPermission(facebookPackage, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(sharingIntent);
            // The host is notified right after launch, without waiting for any result from the
            // target app.
            notifyAutoShareFinished();

        } else if (this.linkUrl != null) {
            // The SDK dialog must be able to show link content. The URL fetch then runs on the
            // SharingFragment$7 thread, which hides the spinner again when it finishes.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                this.loadingContainer.setVisibility(View.VISIBLE);
                new SharingFragment$7(this).start();
            } else {
                Toast.makeText(getActivity(), getString(R.string.sharing_failed_for_provider, new Object[]{getString(R.string.facebook)}), Toast.LENGTH_SHORT).show();
            }
        } else {
            // the link is not known yet: share once the predefined sharing text has been loaded
            this.shareAfterLoad = true;
            this.loadingContainer.setVisibility(View.VISIBLE);
            startSharingService();
        }
    }

    // Shares with the given app as a tap on it in the app list does (SharingFragment$6).
    public final void shareWithApp(ShareApp app) {
        if (!ResultsUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
        } else {
            this.pendingShareIntent = SharingUtil.createShareIntent(getActivity(), app, this.sharingInfo, this.sharingOptions);
            this.loadingContainer.setVisibility(View.VISIBLE);
            startSharingService();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null values are saved; onCreateView reads sharingOptions back only when that
        // key is present.
        if (this.sharingOptions != null) {
            outState.putSerializable("sharingOptions", this.sharingOptions);
        }
        if (this.sharingInfo != null) {
            outState.putSerializable("sharingInfo", this.sharingInfo);
        }
        if (this.sharingResponse != null) {
            outState.putSerializable("sharingResponse", this.sharingResponse);
        }
        // putParcelable accepts null, so an absent imageShareParams is saved and restored as null.
        outState.putParcelable("imageShareParams", this.imageShareParams);
    }

    // Records a successful share metric, then hands control to the host, as the end of an
    // auto-share does.
    @Override
    public void onSuccess(FacebookApp.ShareResult result) {
        APMUtils.recordMetric("facebook_sharing", "Social", true);
        notifyAutoShareFinished();
    }

    @Override
    public void onError(Exception exception) {
        // The "Sharing aborted" error, which the link-fetch thread raises, stays silent; all other
        // errors show the provider failure toast.
        if (!exception.getMessage().equals("Sharing aborted")) {
            Toast.makeText(getActivity(), getString(R.string.sharing_failed_for_provider, new Object[]{getString(R.string.facebook)}), Toast.LENGTH_SHORT).show();
        }
    }

    // Implemented by a parent fragment or activity that handles the end of a share itself, instead
    // of having the activity finished.
    public interface AutoShareFinishedCallback {
        void onAutoShareFinished();
    }

    // Implemented by a host activity or parent fragment that takes over a tapped app, instead of
    // this fragment sharing it.
    public interface OnExplicitShareSelectedListener {
        void onExplicitShareSelected(ShareApp shareApp);
    }
}
