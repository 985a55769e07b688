/*
 * Runs the sign-in entry screen: an intro tour in a pager, provider sign-in buttons, and a login
 * form that fades in over a circular colour reveal. onCreate restores state and builds a
 * LoginRegistrationHelper that does the actual sign-in work, then either has it check login status
 * or calls onLoginRequired, which inflates and binds the layout and starts the intro animations.
 * The helper reports back through the Callbacks methods, and onLoginStateChanged swaps between a
 * single device-account button and the full button set. revealShown and the pager page survive
 * recreation through the saved-state bundle.
 */
package com.dradatro.android.results.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.SsoUtil;
import com.dradatro.android.common.ui.BakedBezierInterpolator;
import com.dradatro.android.common.ui.HorizontalPagerIndicator;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.view.RevealColorView;
import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.UserHelper;
import com.dradatro.android.common.util.login.LoginRegistrationHelper;
import com.dradatro.android.common.util.login.PostLoginAction;
import com.dradatro.android.common.util.login.PostLoginActionCallback;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;
import com.dradatro.android.results.R;
import com.dradatro.android.results.adapter.LoginTourPagerAdapter;
import com.dradatro.android.results.events.OpenLoginScreenEvent;
import com.dradatro.android.results.events.SyncTimeOutEvent;
import com.dradatro.android.results.events.TpStatusSyncFinishedEvent;
import com.dradatro.android.results.fragments.tour.BaseLoginTourFragment;
import com.dradatro.android.results.fragments.tour.DradatroLoginFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsPushWooshUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.SyncUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginTourActivity extends DradatroBaseFragmentActivity implements ViewPager.OnPageChangeListener, LoginRegistrationHelper.Callbacks,
        PermissionListener, DradatroLoginFragment.Callbacks {

    /**
     * Posts OpenLoginScreenEvent before launching; CLEAR_TOP with SINGLE_TOP reuses an existing
     * instance and drops activities above it. Because the intent carries FLAG_ACTIVITY_CLEAR_TOP,
     * onCreate skips its push-tracking setup for launches made here.
     */
    public static void startWithLogout(Context context) {
        EventBus.getDefault().post(new OpenLoginScreenEvent());
        Intent intent = new Intent(context, LoginTourActivity.class);
        intent.putExtra("extra_is_logout", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Shared by every instance; with the default factor it maps x to x squared, so offset 0.5
     * gives alpha 0.25 in onPageScrolled.
     */
    private static Interpolator accelerateInterpolator = new AccelerateInterpolator();
    @Bind(R.id.background)
    ImageView backgroundImage;
    @Bind(R.id.pager)
    DradatroViewPager pager;
    @Bind(R.id.pagerIndicator)
    HorizontalPagerIndicator pagerIndicator;
    @Bind(R.id.btnGoogle)
    Button googleButton;
    @Bind(R.id.btnFacebook)
    Button facebookButton;
    @Bind(R.id.btnDocomo)
    Button docomoButton;
    @Bind(R.id.btnGetStarted)
    Button getStartedButton;
    @Bind(R.id.buttonContainer)
    View buttonContainer;
    @Bind(R.id.btnRtLogin)
    Button rtLoginButton;
    @Bind(R.id.btnRtRegister)
    Button rtRegisterButton;
    @Bind(R.id.loginFragmentContainer)
    FrameLayout loginFragmentContainer;
    @Bind(R.id.reveal)
    RevealColorView revealView;
    @Bind(R.id.progress)
    View progressView;
    @Bind(R.id.logo)
    View logoView;
    @Bind(R.id.progressSmartLock)
    View progressSmartLockView;
    /**
     * True while the login form overlay is open; it is saved under loginViewExtraKey, decides what
     * Back does and makes onLoginStateChanged reopen the form after recreation.
     */
    private boolean revealShown;
    private DradatroLoginFragment loginFragment;
    private LoginTourPagerAdapter pagerAdapter;
    private String loginViewExtraKey = "extra_is_login_view";
    /**
     * Slide distance for the form container; it is replaced by 24dp in pixels when the form is
     * first hidden, e.g. 72 px at density 3.0, and hideLoginReveal slides by this amount.
     */
    private float translationOffset = 24;
    /**
     * Set in onCreate only; chooses the one-screen adapter, skips the page indicator and
     * background, and limits the status-bar margin to the form container.
     */
    private boolean singleScreenMode;
    /**
     * -1 means no saved state; once a bundle is restored it holds the saved page, defaulting to 0,
     * so onLoginRequired takes the restore path.
     */
    private int savedPagerItem = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Provider sign-in flows started by the helper return their results here, so the helper
        // must get them after the base class.
        loginHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * revealShown is set before the animations so a Back press mid-animation already closes the
     * form. The clickable reveal view absorbs touches meant for views beneath it. Work is posted
     * so the reveal view has been measured; the circle is centred at the bottom middle, e.g. x 540
     * on a 1080 px wide view.
     */
    private void showLoginReveal() {
        revealShown = true;
        loginFragmentContainer.setVisibility(View.VISIBLE);
        revealView.setClickable(true);
        revealView.post(new Runnable() {
            @Override
            public void run() {
                Animator revealAnimation = revealView.reveal(
                        (int) (revealView.getWidth() / 2f),
                        revealView.getHeight(), getResources().getColor(R.color.login_reveal_bg));
                revealAnimation.setDuration(450);
                revealAnimation.setInterpolator(BakedBezierInterpolator.getInstance());
                revealAnimation.start();
                // The form starts 350 ms into the 450 ms reveal and finishes at 700 ms; only then
                // is the fragment told it is shown and the screen view reported.
                loginFragmentContainer.animate().alpha(1).translationY(0).setStartDelay(350).setDuration(350).setInterpolator(BakedBezierInterpolator
                        .getInstance()).withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {
                                loginFragment.onShown();
                                ResultsTrackingHelper.getInstance().reportScreenView(LoginTourActivity.this, "login_dradatro");
                            }
                        }
                ).start();
            }
        });
    }

    /**
     * With false, the background drops in from one profile-header height above over 750 ms after a
     * 1 s delay, and the buttons fade in after 4600 ms. With true, the logo fades in over 450 ms
     * after 500 ms, and the buttons after 500 ms. Both paths notify the pager once the button fade
     * ends.
     */
    private void animateIntroViews(boolean togetherWithLogo) {
        if (!togetherWithLogo) {
            backgroundImage.setAlpha(0f);
            backgroundImage.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.profile_header_height));
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.animate().translationY(0).alpha(1).setDuration(750).setStartDelay(1000).setInterpolator(new DecelerateInterpolator()).start();
        } else {
            logoView.setAlpha(0);
            logoView.setVisibility(View.VISIBLE);
            logoView.animate().alpha(1).setStartDelay(togetherWithLogo ? 500 : 4600).setDuration(450).setInterpolator(
                    new DecelerateInterpolator
                    ()).start();
        }
        buttonContainer.setAlpha(0);
        buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.animate().alpha(1).setStartDelay(!togetherWithLogo ? 4600 : 500).setDuration(450)
                .setInterpolator(new DecelerateInterpolator()).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        pager.onIntroAnimationEnd();
                    }
                }
        ).start();
    }

    /**
     * Reverses showLoginReveal: the form fades out and slides down by translationOffset over 350
     * ms, while the reveal shrinks over 450 ms starting 250 ms later, so both end around 700 ms.
     */
    private void hideLoginReveal() {
        revealShown = false;
        revealView.setClickable(false);
        // setStartDelay(0) is required because a ViewPropertyAnimator keeps settings from earlier
        // animations, and showLoginReveal left a 350 ms delay on this container.
        loginFragmentContainer.animate().alpha(0).translationY(translationOffset).setStartDelay(0).setDuration(350).setInterpolator(BakedBezierInterpolator
                .getInstance()).withEndAction(
                new Runnable() {
                    @Override
                    public void run() {
                        // INVISIBLE rather than GONE keeps the container laid out, so its measured
                        // position stays valid for the next reveal.
                        loginFragment.onHidden();
                        loginFragmentContainer.setVisibility(View.INVISIBLE);
                    }
                }
        ).start();
        Animator revealAnimation = revealView.hide(
                (int) (revealView.getWidth() / 2f),
                revealView.getHeight(), getResources().getColor(R.color.login_reveal_bg));
        revealAnimation.setDuration(450);
        revealAnimation.setStartDelay(250);
        revealAnimation.setInterpolator(BakedBezierInterpolator.getInstance());
        revealAnimation.start();
    }

    /**
     * From API 19 the window is laid out under the status bar, so the pager, when asked, and the
     * form container are pushed down by the status-bar height; below 19 nothing changes. The casts
     * need both views to sit in a RelativeLayout, and the parameter shadows the field, hence
     * this.pager.
     */
    private void applyTopMargins(boolean pager) {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (pager) {
                RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) this.pager.getLayoutParams();
                pagerLayoutParams.topMargin = CommonUtils.getStatusBarHeight(this);
                this.pager.setLayoutParams(pagerLayoutParams);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginFragmentContainer.getLayoutParams();
            layoutParams.topMargin = CommonUtils.getStatusBarHeight(this);
            loginFragmentContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Created in onCreate; every provider, email, password-reset and device-account sign-in in
     * this class goes through it.
     */
    private LoginRegistrationHelper loginHelper;

    private void loginWithGoogle() {
        loginHelper.startGoogleLogin();
    }

    private void loginWithFacebook() {
        loginHelper.startFacebookLogin();
    }

    private void loginWithDocomo() {
        loginHelper.startDocomoLogin();
    }

    private void registerWithDradatro() {
        loginHelper.startRegistration();
    }

    private boolean isTablet() {
        return CommonUtils.isTablet(this);
    }

    /**
     * Called from the login fragment; it takes the same path as the Facebook button.
     */
    @Override
    public void onFacebookLogin() {
        loginWithFacebook();
    }

    @Override
    public void requestPasswordReset(String email) {
        loginHelper.requestPasswordReset(email);
    }

    @Override
    public void onCredentialLogin(String email, String password) {
        loginHelper.loginWithEmail(email, password);
    }

    /**
     * Called on each onResume on phones, so it rebuilds the buttons each time; setOnClickListener
     * replaces any earlier listener, so repeated calls do not stack handlers. With a device
     * account, only the get-started button stays visible. Phones get an error toast from it, and
     * tablets sign in with the device account and log a tracking event.
     */
    @Override
    public void onLoginStateChanged(boolean usingDeviceAccount) {
        if (usingDeviceAccount) {
            getStartedButton.setVisibility(View.GONE);
            googleButton.setVisibility(View.GONE);
            facebookButton.setVisibility(View.GONE);
            rtLoginButton.setVisibility(View.GONE);
            rtRegisterButton.setVisibility(View.GONE);
            getStartedButton.setVisibility(View.VISIBLE);
            getStartedButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isTablet()) {
                                showError(getString(R.string.logintour_notification_phone_not_supported));
                            } else {
                                loginHelper.loginWithDeviceAccount(true);
                                CommonTrackingHelper.getInstance().trackEvent(LoginTourActivity.this, "sso_login",
                                        "sso_user_logged_in_automatically", null, null);
                            }
                        }
                    }
            );
        } else {
            getStartedButton.setVisibility(View.GONE);
            googleButton.setVisibility(View.VISIBLE);
            facebookButton.setVisibility(View.VISIBLE);
            rtLoginButton.setVisibility(View.VISIBLE);
            rtRegisterButton.setVisibility(View.VISIBLE);
            // The extra provider button appears only when the project configuration supports it,
            // and only then do the Google and, if required, Facebook labels switch to the
            // confirm-account wording.
            if (docomoButton != null && ApplicationStatus.getInstance().getProjectConfiguration().isDocomoSupported(this)) {
                docomoButton.setVisibility(View.VISIBLE);
                googleButton.setText(R.string.logintour_btn_confirm_account_google);
                if (CommonUtils.isFacebookConfirmationRequired(this)) {
                    facebookButton.setText(R.string.logintour_btn_confirm_account_facebook);
                }
            }
            googleButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loginWithGoogle();
                        }
                    }
            );
            facebookButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loginWithFacebook();
                        }
                    }
            );
            if (docomoButton != null) {
                docomoButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginWithDocomo();
                            }
                        }
                );
            }
            rtLoginButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both the login and register buttons tell the helper that the login
                            // options were seen before opening their flow.
                            loginHelper.onLoginOptionsShown();
                            showLoginReveal();
                        }
                    }
            );
            rtRegisterButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loginHelper.onLoginOptionsShown();
                            registerWithDradatro();
                        }
                    }
            );
            // Looking up by tag first reuses the fragment that the FragmentManager restored after
            // recreation instead of adding a second one.
            loginFragment = (DradatroLoginFragment) getSupportFragmentManager().findFragmentByTag("LoginFragment");
            if (loginFragment == null) {
                loginFragment = DradatroLoginFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.loginFragmentContainer, loginFragment, "LoginFragment").commit();
            }
            // A restored revealShown reopens the form; otherwise the form is parked faded, offset
            // and invisible, the starting point showLoginReveal animates from.
            if (revealShown) {
                showLoginReveal();
            } else {
                // 24dp, converted from the fixed value so repeated calls don't scale it again
                translationOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics());
                loginFragmentContainer.setAlpha(0);
                loginFragmentContainer.setTranslationY(translationOffset);
                loginFragmentContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginRetry(String email) {
        // Uses loginFragment, which only the non-device-account branch of onLoginStateChanged
        // sets.
        loginFragment.setEmail(email);
        showLoginReveal();
    }

    @Override
    public void onLoginStarted() {
        // The null checks cover calls that arrive before the layout has been bound.
        if (progressSmartLockView != null) {
            progressSmartLockView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoginFinished() {
        if (progressSmartLockView != null) {
            progressSmartLockView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPasswordResetSent() {
        // The helper reports that the reset was sent, and the fragment updates its own form.
        loginFragment.onPasswordResetSent();
    }

    @Override
    public void onLoginRequired() {
        // The pager null check makes this run once; later calls find the views bound and do
        // nothing. It inflates the layout, binds the views, locks portrait when landscape is
        // unsupported, and sets up the pager.
        if (pager == null) {
            initContentView(R.layout.activity_login_tour);
            ButterKnife.bind(this);
            if (!singleScreenMode) {
                backgroundImage.setImageResource(R.drawable.bg_pager);
            }
            if (!CommonUtils.isLandscapeSupported(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            pagerAdapter = new LoginTourPagerAdapter(getSupportFragmentManager(), singleScreenMode);
            // Three pages on each side stay alive, so pagerAdapter.getFragment can return the
            // neighbour pages that onPageScrolled updates.
            pager.setOffscreenPageLimit(3);
            pager.setAdapter(pagerAdapter);
            if (singleScreenMode) {
                pagerIndicator.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.GONE);
                animateIntroViews(singleScreenMode);
            } else {
                pagerIndicator.setViewPager(pager);
                pager.addOnPageChangeListener(this);
                // On a fresh start the pager sits hidden on page 1 for 100 ms, then returns to
                // page 0, becomes visible and the intro animations begin. The runnable checks
                // pager and isFinishing because the activity may be closing by then.
                if (savedPagerItem == -1) {
                    pager.setCurrentItem(1, false);
                    pager.setAlpha(0);
                    pager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pager != null && !isFinishing()) {
                                pager.setCurrentItem(0, false);
                                pager.onIntroShown();
                                pager.setAlpha(1);
                                animateIntroViews(singleScreenMode);
                            }
                        }
                    }, 100);
                } else {
                    // A restored page other than 1 takes the same hidden hop before being set;
                    // page 1 is shown directly, and the intro animations are skipped.
                    if (savedPagerItem != 1) {
                        pager.setCurrentItem(1, false);
                        pager.setAlpha(0);
                        pager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pager != null && !isFinishing()) {
                                    pager.setCurrentItem(savedPagerItem, false);
                                    pager.setAlpha(1);
                                }
                            }
                        }, 100);
                    }
                    buttonContainer.setVisibility(View.VISIBLE);
                    backgroundImage.setVisibility(View.VISIBLE);
                    // The background is opaque only on the first or last page, matching
                    // onPageScrolled; with 5 pages, saved page 0 or 4 gives alpha 1 and page 2
                    // gives alpha 0.
                    backgroundImage.setAlpha(savedPagerItem <= 0 || savedPagerItem >= pagerAdapter.getCount() - 1 ? 1f : 0f);
                }
            }
            applyTopMargins(!singleScreenMode);
        }
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (revealShown) {
            // While the form is open, the fragment gets Back first; if it does not consume it, the
            // form closes. Otherwise Back behaves normally.
            if (!loginFragment.handleBackPressed()) {
                hideLoginReveal();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultsSettings.init();
        UserHelper userHelper = new UserHelper();
        userHelper.fetchUserData(this, null);
        // The one-screen variant is used only when the experiment returns 1 and landscape is
        // unsupported.
        if (ResultsApptimizeUtil.getLoginScreenVariant().intValue() == 1 && !CommonUtils.isLandscapeSupported(this)) {
            singleScreenMode = true;
        }
        // Launches carrying CLEAR_TOP, such as startWithLogout, skip the push tracking and push
        // client setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
            ResultsPushWooshUtil.trackUpsellingJourneyType();
            ResultsPushWooshUtil.getOrCreateInstance(this);
        }
        if (savedInstanceState != null) {
            revealShown = savedInstanceState.getBoolean(loginViewExtraKey, false);
            savedPagerItem = savedInstanceState.getInt("extra_current_pager_item", 0);
        }
        loginHelper = new LoginRegistrationHelper(this, this, savedInstanceState);
        loginHelper.setUseNewVersion(true);
        loginHelper.addPostLoginAction(postLoginAction);
        // && binds tighter than ||, so a tablet always checks login status, while a phone checks
        // only when the user is logged in and needs no new login; otherwise the layout is built at
        // once.
        if (User.getInstance().isLoggedIn() && !SsoUtil.needsLogin(this) || isTablet()) {
            loginHelper.checkLoginStatus();
        } else {
            onLoginRequired();
        }
    }

    /**
     * Removing the sticky event stops it being delivered again when onStart registers the next
     * time; the result is then passed on to the helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncTimeOutEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (loginHelper != null) {
            loginHelper.onSuccess2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TpStatusSyncFinishedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (loginHelper != null) {
            loginHelper.onFailure();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * position is the left page and positionOffset runs from 0 to 1. Leaving page 0 at offset 0.5
     * on a 1000 px background gives alpha (1-0.5)^2 = 0.25 and a 125 px shift left. Near the end,
     * the last page counts as fully reached (alpha 1, no shift), while the page before it fades in
     * offset squared and slides in from the right. With only 2 pages both blocks match position 0
     * and the second one wins.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int last = pagerAdapter.getCount() - 1;
        if (position == 0) {
            backgroundImage.setAlpha(accelerateInterpolator.getInterpolation(1 - positionOffset));
            backgroundImage.setTranslationX(0.25f * (backgroundImage.getWidth()) * positionOffset * -1f);
        }
        if (position == last - 1 || position == last) {
            float currentPositionOffset = position == last ? 1 : positionOffset;
            backgroundImage.setAlpha(accelerateInterpolator.getInterpolation(currentPositionOffset));
            backgroundImage.setTranslationX((0.25f * (backgroundImage.getWidth())) * (1 - currentPositionOffset));
        }
        // Each visible page gets its own offset: the left page the scroll offset, the right page
        // its complement, e.g. 0.3 and 0.7.
        BaseLoginTourFragment fragment = pagerAdapter.getFragment(position);
        if (fragment != null) {
            fragment.setPageOffset(positionOffset);
        }
        if (position + 1 <= last) {
            fragment = pagerAdapter.getFragment(position + 1);
            if (fragment != null) {
                fragment.setPageOffset(1 - positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page indexes are reported from 1, so page 0 becomes tour_step1; reaching the last page
        // also counts as seeing the login options.
        ResultsTrackingHelper.getInstance().reportScreenView(this, "tour_step" + (position + 1));
        if (position == pagerAdapter.getCount() - 1) {
            loginHelper.onLoginOptionsShown();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The granted request code is passed back so the helper can resume the Google sign-in it
        // started.
        loginHelper.onGoogleLoginClicked(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the shared permission helper after the base class has handled
        // them.
        ApplicationStatus.getInstance().getProjectConfiguration().getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so a device-account change made elsewhere is picked
        // up: tablets let the helper check SSO, and phones rebuild the buttons.
        if (isTablet()) {
            loginHelper.checkSsoOnResume();
        } else {
            onLoginStateChanged(SsoUtil.isUsingDeviceAccount(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(loginViewExtraKey, revealShown);
        // The pager is null if the layout was never inflated, in which case page 0 is saved.
        outState.putInt("extra_current_pager_item", pager != null ? pager.getCurrentItem() : 0);
        loginHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ResultsTrackingHelper.getInstance().onActivityStarted(this);
        // Registration lasts only until onStop, so events arrive while the screen is started, and
        // sticky ones posted in between are delivered on the next registration.
        EventBus.getDefault().register(this);
        if (!SsoUtil.isUsingDeviceAccount(this)) {
            // Saved credentials are requested only when no device account is in use.
            loginHelper.getSmartLockHelper().requestCredentials();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ResultsTrackingHelper.getInstance().onActivityStopped();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Added to the helper in onCreate; the field initializer has already run by then. After a
     * sign-in it requests a sync through SyncUtils with the value 0.
     */
    private PostLoginAction postLoginAction = new PostLoginAction() {
        @Override
        public void execute(PostLoginActionCallback callback) {
            SyncUtils.requestSync(getApplicationContext(), 0);
        }
    };
}
