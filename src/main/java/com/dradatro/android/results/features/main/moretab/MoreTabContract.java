package com.dradatro.android.results.features.main.moretab;

import com.dradatro.android.creatorsclub.api.domain.MembershipType;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.mvp.CoBasePresenter;
import com.dradatro.android.user2.UserRepo;
import com.xwray.groupie.Item;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Bundles the presenter, interactor and view types the more tab uses, so each side depends only on
 * the contract.
 */
public interface MoreTabContract {

    abstract class Presenter extends CoBasePresenter<View> {

        public Presenter() {
            // The base presenter receives the View interface type; MoreTabContract$ViewViewProxy
            // implements that same interface.
            super(View.class);
        }

        /**
         * @param enabled {@code true} if progress pictures should be saved to the gallery.
         */
        public abstract void onGarriVikSaveToGalleryChanged(boolean enabled);

        /**
         * @param enabled {@code true} if warm-ups are enabled.
         */
        public abstract void onWarmupEnabledChanged(boolean enabled);

        /**
         * should be called when user clicked "connect" on Google-Fit widget
         */
        public abstract void onGoogleConnectClicked();

        /**
         * should be called when user clicked "disconnect" on Google-Fit widget
         */
        public abstract void onGoogleDisconnectClicked();

        public abstract void onDeveloperSettingsClicked();

        /**
         * Unlike the connect and disconnect clicks, this carries the resulting connection state as
         * a flag.
         */
        public abstract void onGoogleFitConnectionChanged(boolean connected);

        /**
         * should be called when user clicks on "Logout" button
         */
        public abstract void onLogoutClicked();

        /**
         * should be called when user clicks on "Reset training plan" button
         */
        public abstract void onResetTrainingPlanClicked();
    }

    interface Interactor {

        boolean isUserLoggedIn();

        boolean isVoiceCoachEnabled();

        boolean isTrainingPlanActive();

        String getVoiceCoachLanguage();

        boolean isGooglePlayServicesAvailable();

        boolean isGoogleFitConnected();

        void setGoogleFitConnected(boolean connected);

        boolean isWarmupEnabled();

        void setWarmupEnabled(boolean enabled);

        boolean isProgressSaveToGalleryEnabled();

        void setSavePicsToGalleryEnabled(boolean value);

        UserRepo getUser();

        /**
         * The outcome of logout arrives through the Completable, as completion or error, not as a
         * return value.
         */
        Completable logoutUser();

        boolean isInternetConnectionAvailable();

        /**
         * @return the user's membership type as a Flow
         */
        Object getMembershipType(Continuation<? super Flow<? extends MembershipType>> continuation);

        void downSyncCreatorsClubData();

        Observable<String> getUserCountryCode();

        /**
         * This is a Kotlin suspend function seen from Java. The caller passes a Continuation, and
         * the Object result is either the finished value or the coroutine suspension marker.
         * getMembershipType above follows the same convention, with a Flow result.
         */
        Object resetSettings(Continuation<? super Unit> continuation);

        /**
         * Checks if developer build is activated.
         *
         * @return True if it's a developer build, false otherwise.
         */
        boolean isDeveloperBuild();
    }

    interface View extends BaseView {
        void showProgress(boolean show, String message);

        void showNoInternetError();

        void showGenericError();

        /**
         * Any groupie Item subtype is accepted, so one list may mix item kinds.
         */
        void showSettingsItems(List<? extends Item<?>> items);

        void showPrivacyScreen();

        void launchPushNotificationSettings();

        void showNotificationsPreferences();

        void showVoiceCoachPreferences();

        void showManageAccountScreen();

        void showUserData(UserRepo user);

        void openProfile(boolean openSettings);

        void startLoginActivity();

        void googleConnect();

        void googleDisconnect();

        void notifyPlanSettingsChanged();

        void triggerResetTrainingPlan();

        /**
         * Open the page containing the developer settings.
         */
        void showDeveloperSettings();

        /**
         * @param enabled {@code true} if progress pictures should be saved to the gallery
         */
        void handleGarriVikSaveToGallery(boolean enabled);

        /**
         * Displays a "Storage location change error" message to the user.
         */
        void showStorageLocationChangeError();

        /**
         * Set the visibility of the Creators Club Membership Section.
         *
         * @param isVisible      is section visible
         * @param membershipType is used to determine which membership plan to show inside the section
         */
        void setCreatorsClubSectionVisibility(boolean isVisible, MembershipType membershipType);
    }
}
