/*
 * Login settings for the results app, held as a singleton. It supplies credentials from
 * ProjectConfiguration, fixed drawables, three enabled login kinds, a provider list and two app
 * start actions. SyncAction and then DbInsertAction each wait on EventBus events and report
 * through the callback they were given. Both are static, so one instance of each serves every run.
 */
package com.dradatro.android.results.config;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.appstart.action.AppStartAction;
import com.dradatro.android.appstart.action.AppStartActionCallback;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.login.config.LoginConfig;
import com.dradatro.android.login.contract.LoginProvider;
import com.dradatro.android.login.facebook.FacebookLoginProvider;
import com.dradatro.android.login.google.GoogleLoginProvider;
import com.dradatro.android.login.dradatro.login.provider.DradatroEmailLoginProvider;
import com.dradatro.android.login.dradatro.registration.provider.DradatroEmailRegistrationProvider;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.config.login.DevLoginProviderFactory;
import com.dradatro.android.results.contentProvider.DbUpdateCompleted;
import com.dradatro.android.results.features.trainingplan.events.TpStatusSyncFinishedEvent;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.sync.events.SyncTimeOutEvent;
import com.dradatro.android.util.BuildUtil;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.collections.EmptyList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ResultsLoginConfig extends LoginConfig {
    /**
     * Java runs static initializers in textual order. syncAction and dbInsertAction are declared
     * above the static block, so they are already set when it builds this list.
     */
    public static final List<AppStartAction> actions;
    public static final int backgroundResId = R.drawable.img_login_background;
    public static final String clientSecret = ProjectConfiguration.getInstance().getClientSecret();
    public static final boolean emailLoginEnabled = true;
    public static final boolean facebookLoginEnabled = true;
    public static final boolean googleLoginEnabled = true;
    public static final ResultsLoginConfig INSTANCE = new ResultsLoginConfig();
    public static final int logoResId = R.drawable.logo_login;
    public static final int logoTopMarginResId = R.fraction.login_logo_top_margin_percent;
    public static final String loginClientId;
    public static final String appKey = "results";
    public static final SyncAction syncAction = new SyncAction();
    public static final DbInsertAction dbInsertAction = new DbInsertAction();

    static {
        String clientId = ProjectConfiguration.getInstance().getLoginClientId();
        loginClientId = clientId;
        // Arrays.asList returns a fixed-size list, so the list from getAppStartActions can't grow
        // or shrink.
        List asList = Arrays.asList(new AppStartAction[]{syncAction, dbInsertAction});
        actions = asList;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public int getBackgroundResId() {
        return backgroundResId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getClientId() {
        return loginClientId;
    }

    @Override
    public List<LoginProvider> getLoginProviders() {
        // Four new provider instances are built on each call, in this order: email login, a social
        // login, email registration, then a second social login.
        List<LoginProvider> providers = ArraysKt___ArraysKt.C(new LoginProvider[]{new DradatroEmailLoginProvider(), new FacebookLoginProvider(), new DradatroEmailRegistrationProvider(0, 1), new GoogleLoginProvider()});
        if (BuildUtil.isDebugBuild()) {
            DevLoginProviderFactory devLoginProviderFactory = DevLoginProviderFactory.INSTANCE;
            EmptyList emptyList = EmptyList.INSTANCE;
            providers.addAll(emptyList);
        }
        return providers;
    }

    @Override
    public int getLogoResId() {
        return logoResId;
    }

    @Override
    public int getLogoTopMarginResId() {
        return logoTopMarginResId;
    }

    @Override
    public List<AppStartAction> getAppStartActions() {
        return actions;
    }

    @Override
    public boolean isGoogleLoginEnabled() {
        return googleLoginEnabled;
    }

    @Override
    public boolean isFacebookLoginEnabled() {
        return facebookLoginEnabled;
    }

    @Override
    public boolean isEmailLoginEnabled() {
        return emailLoginEnabled;
    }

    /* Waits until the database insert has completed */
    public static final class DbInsertAction implements AppStartAction {
        /**
         * Unlike SyncAction, this action keeps the callback after the event; unregistering is what
         * stops further calls.
         */
        public AppStartActionCallback callback;

        @Subscribe(threadMode = ThreadMode.POSTING)
        public final void onEvent(DbUpdateCompleted dbUpdateCompleted) {
            AppStartActionCallback appStartActionCallback = this.callback;
            if (appStartActionCallback != null) {
                appStartActionCallback.onActionSuccess();
            }
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void run(AppStartActionCallback appStartActionCallback) {
            // onEvent is not marked sticky, so registering would not replay an earlier
            // DbUpdateCompleted; this lookup covers an insert that finished before run. In that
            // case the action succeeds at once and never registers.
            if (((DbUpdateCompleted) EventBus.getDefault().getStickyEvent(DbUpdateCompleted.class)) != null) {
                appStartActionCallback.onActionSuccess();
                return;
            }
            this.callback = appStartActionCallback;
            // EventBus throws when the same subscriber registers twice, so a repeated run only
            // replaces the callback.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /* Starts a sync and waits until it finishes or times out */
    public static final class SyncAction implements AppStartAction {
        public AppStartActionCallback callback;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onSyncTimeout(SyncTimeOutEvent syncTimeOutEvent) {
            // A timeout still lets the start continue, through onActionErrorContinue instead of
            // success. Both handlers clear the callback and unregister, so whichever event comes
            // first settles the action and the other is not delivered.
            AppStartActionCallback appStartActionCallback = this.callback;
            if (appStartActionCallback != null) {
                appStartActionCallback.onActionErrorContinue();
            }
            this.callback = null;
            EventBus.getDefault().unregister(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onTpSyncFinished(TpStatusSyncFinishedEvent tpStatusSyncFinishedEvent) {
            AppStartActionCallback appStartActionCallback = this.callback;
            if (appStartActionCallback != null) {
                appStartActionCallback.onActionSuccess();
            }
            this.callback = null;
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void run(AppStartActionCallback appStartActionCallback) {
            // Registration and the callback are both in place before MediaRouterThemeHelper.O is
            // called, so a finish or timeout event posted from then on reaches this action on the
            // main thread.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            this.callback = appStartActionCallback;
            MediaRouterThemeHelper.O(ResultsApplication.Companion.getInstance(), 0);
        }
    }
}
