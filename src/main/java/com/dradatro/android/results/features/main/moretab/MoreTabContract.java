package com.dradatro.android.results.features.main.moretab;

import com.dradatro.android.creatorsclub.api.domain.MembershipType;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.mvp.CoBasePresenter;
import com.dradatro.android.user2.UserRepo;
import com.xwray.groupie.Item;

import io.reactivex.Completable;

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
         * Rebuilds the settings items, e.g. when the tab is shown again.
         */
        public abstract void onResume();

        /**
         * Shows the user's data and the settings, and follows the membership type.
         */
        public abstract void observeUserData();

        /**
         * should be called when user confirmed "Logout"
         */
        public abstract void logout();

        /**
         * should be called when user clicks on "Reset training plan" button
         */
        public abstract void onQuitPlanClicked();

        /**
         * @param save {@code true} if progress pictures should be saved to the gallery.
         */
        public abstract void setSaveGarriVikToGallery(boolean save);

        /**
         * The result of connecting or disconnecting Google Fit.
         */
        public abstract void setGoogleFitConnected(boolean connected);

        public abstract void onPlanSettingsChanged();

        /**
         * The answer to the logout confirmation; only a positive answer logs out.
         */
        public abstract void onConfirmLogout(boolean positive);
    }

    interface Interactor {

        boolean isOnline();

        /**
         * @return the user's membership type as a Flow (a Kotlin suspend function seen from Java)
         */
        Object getMembershipTypes(Continuation<? super Flow<? extends MembershipType>> continuation);

        /**
         * The outcome of logout arrives through the Completable, as completion or error, not as a
         * return value.
         */
        Completable logoutUser();

        /**
         * This is a Kotlin suspend function seen from Java. The caller passes a Continuation, and
         * the Object result is either the finished value or the coroutine suspension marker.
         */
        Object resetSettings(Continuation<? super Unit> continuation);

        boolean isCoachingEnabled();

        void setCoachingEnabled(boolean enabled);

        boolean isProgressPicSaveToGallery();

        void setProgressPicSaveToGallery(boolean save);

        boolean isVoiceFeedbackEnabled();

        UserRepo getUser();

        boolean isWarmupEnabled();

        boolean hasActiveTrainingPlan();

        boolean isPlayServicesAvailable();

        /**
         * Checks if developer build is activated.
         *
         * @return True if it's a developer build, false otherwise.
         */
        boolean isDebugBuild();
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
