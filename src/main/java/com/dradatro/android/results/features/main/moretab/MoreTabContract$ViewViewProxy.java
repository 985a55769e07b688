/*
 * Records each call made on the More tab view as a small command object and passes it to the
 * inherited dispatch method, rather than calling a screen directly. Each View method wraps its
 * arguments in one nested ViewAction. That action's execute method later repeats the same call,
 * with the same arguments, on whichever View it is given. Every nested action returns subject 0
 * and reports itself as not persistent, so no action differs from another in those two respects.
 * getView returns the proxy itself, so code that asks for the view gets back this recording
 * object.
 */
package com.dradatro.android.results.features.main.moretab;

import com.dradatro.android.creatorsclub.api.domain.MembershipType;
import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.user2.UserRepo;
import com.xwray.groupie.Item;

import java.util.List;

/**
 * Implements View itself, so a presenter can hold this object where it would hold a screen. Each
 * method body only builds an action and dispatches it, and none of them checks its arguments
 * first.
 */
public class MoreTabContract$ViewViewProxy extends ViewProxy<MoreTabContract.View> implements MoreTabContract.View {

    /**
     * The flag and the message are captured as they are at call time. A null message is stored and
     * passed on unchanged, because nothing here inspects it.
     */
    @Override
    public void showProgress(boolean show, String message) {
        dispatch(new ShowProgress(show, message));
    }

    @Override
    public void showNoInternetError() {
        dispatch(new ShowNoInternetError());
    }

    @Override
    public void showGenericError() {
        dispatch(new ShowGenericError());
    }

    /**
     * Only the list reference is kept, not a copy. Any change made to the list after this call is
     * what the view sees when the action runs.
     */
    @Override
    public void showSettingsItems(List<? extends Item<?>> items) {
        dispatch(new ShowSettingsItems(items));
    }

    @Override
    public void showPrivacyScreen() {
        dispatch(new ShowPrivacyScreen());
    }

    @Override
    public void launchPushNotificationSettings() {
        dispatch(new LaunchPushNotificationSettings());
    }

    @Override
    public void showNotificationsPreferences() {
        dispatch(new ShowNotificationsPreferences());
    }

    @Override
    public void showVoiceCoachPreferences() {
        dispatch(new ShowVoiceCoachPreferences());
    }

    @Override
    public void showManageAccountScreen() {
        dispatch(new ShowManageAccountScreen());
    }

    /**
     * The user object is held by reference, so the view receives whatever state it has when the
     * action executes, not when this method was called.
     */
    @Override
    public void showUserData(UserRepo user) {
        dispatch(new ShowUserData(user));
    }

    /**
     * The openSettings flag is carried through unchanged, so the view decides what true or false
     * means.
     */
    @Override
    public void openProfile(boolean openSettings) {
        dispatch(new OpenProfile(openSettings));
    }

    @Override
    public void startLoginActivity() {
        dispatch(new StartLoginActivity());
    }

    @Override
    public void googleConnect() {
        dispatch(new GoogleConnect());
    }

    @Override
    public void googleDisconnect() {
        dispatch(new GoogleDisconnect());
    }

    @Override
    public void notifyPlanSettingsChanged() {
        dispatch(new NotifyPlanSettingsChanged());
    }

    @Override
    public void triggerResetTrainingPlan() {
        dispatch(new TriggerResetTrainingPlan());
    }

    @Override
    public void showDeveloperSettings() {
        dispatch(new ShowDeveloperSettings());
    }

    /**
     * The flag is forwarded as given. This proxy never reads or stores the gallery setting itself.
     */
    @Override
    public void handleGarriVikSaveToGallery(boolean enabled) {
        dispatch(new HandleGarriVikSaveToGallery(enabled));
    }

    @Override
    public void showStorageLocationChangeError() {
        dispatch(new ShowStorageLocationChangeError());
    }

    /**
     * The two arguments keep one order throughout: visible first, then the membership type. The
     * same order is used by the action constructor and by the later view call.
     */
    @Override
    public void setCreatorsClubSectionVisibility(boolean visible, MembershipType membershipType) {
        dispatch(new SetCreatorsClubSectionVisibility(visible, membershipType));
    }

    /**
     * Returning this means code that reaches the view through getView still goes through dispatch
     * instead of talking to a screen directly.
     */
    @Override
    public MoreTabContract.View getView() {
        return this;
    }

    /**
     * Every action class here has a private constructor, so only code inside the enclosing proxy
     * can create instances. The public final fields let other code read the captured arguments but
     * not change them.
     */
    public static class ShowProgress implements ViewProxy.ViewAction<MoreTabContract.View> {
        public final boolean show;
        public final String message;

        private ShowProgress(boolean show, String message) {
            this.show = show;
            this.message = message;
        }

        /**
         * Calls showProgress on the view passed in rather than on a stored one, so the same action
         * object can be run against any View instance.
         */
        @Override
        public void execute(MoreTabContract.View view) {
            view.showProgress(this.show, this.message);
        }

        /**
         * Each action in this proxy returns 0 here, so the subject value does not tell one action
         * type from another.
         */
        @Override
        public int getSubject() {
            return 0;
        }

        /**
         * Each action in this proxy returns false here; none of them is marked persistent.
         */
        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Actions without arguments, like this one, hold no state. Their only effect is the single
     * view call made in execute.
     */
    public static class ShowNoInternetError implements ViewProxy.ViewAction<MoreTabContract.View> {
        private ShowNoInternetError() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.showNoInternetError();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowGenericError implements ViewProxy.ViewAction<MoreTabContract.View> {
        private ShowGenericError() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.showGenericError();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowSettingsItems implements ViewProxy.ViewAction<MoreTabContract.View> {
        /**
         * Holds the same list object that was passed to showSettingsItems. Its contents are read
         * only when execute hands it to the view.
         */
        public final List<? extends Item<?>> items;

        private ShowSettingsItems(List<? extends Item<?>> items) {
            this.items = items;
        }

        @Override
        public void execute(MoreTabContract.View view) {
            // Passes the stored list straight through. An empty list reaches the view as an empty
            // list, and nothing is filtered or reordered here.
            view.showSettingsItems(this.items);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowPrivacyScreen implements ViewProxy.ViewAction<MoreTabContract.View> {
        private ShowPrivacyScreen() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.showPrivacyScreen();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class LaunchPushNotificationSettings implements ViewProxy.ViewAction<MoreTabContract.View> {
        private LaunchPushNotificationSettings() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.launchPushNotificationSettings();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowNotificationsPreferences implements ViewProxy.ViewAction<MoreTabContract.View> {
        private ShowNotificationsPreferences() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.showNotificationsPreferences();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowVoiceCoachPreferences implements ViewProxy.ViewAction<MoreTabContract.View> {
        private ShowVoiceCoachPreferences() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.showVoiceCoachPreferences();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowManageAccountScreen implements ViewProxy.ViewAction<MoreTabContract.View> {
        private ShowManageAccountScreen() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.showManageAccountScreen();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowUserData implements ViewProxy.ViewAction<MoreTabContract.View> {
        /**
         * Keeps the user repository reference given to the proxy. The constructor parameter name
         * differs from the field name, but it holds the same value.
         */
        public final UserRepo user;

        private ShowUserData(UserRepo userRepo) {
            this.user = userRepo;
        }

        @Override
        public void execute(MoreTabContract.View view) {
            // Hands the stored reference to the view unchanged. A null user would be passed on
            // without any check.
            view.showUserData(this.user);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class OpenProfile implements ViewProxy.ViewAction<MoreTabContract.View> {
        /**
         * Captured at construction and never changed, so repeating this action always opens the
         * profile with the same flag.
         */
        public final boolean openSettings;

        private OpenProfile(boolean openSettings) {
            this.openSettings = openSettings;
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.openProfile(this.openSettings);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class StartLoginActivity implements ViewProxy.ViewAction<MoreTabContract.View> {
        private StartLoginActivity() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.startLoginActivity();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class GoogleConnect implements ViewProxy.ViewAction<MoreTabContract.View> {
        private GoogleConnect() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.googleConnect();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class GoogleDisconnect implements ViewProxy.ViewAction<MoreTabContract.View> {
        private GoogleDisconnect() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.googleDisconnect();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class NotifyPlanSettingsChanged implements ViewProxy.ViewAction<MoreTabContract.View> {
        private NotifyPlanSettingsChanged() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.notifyPlanSettingsChanged();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * Like the other argument-free actions, this only forwards the call. Any confirmation or plan
     * reset is left to the view that receives it.
     */
    public static class TriggerResetTrainingPlan implements ViewProxy.ViewAction<MoreTabContract.View> {
        private TriggerResetTrainingPlan() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.triggerResetTrainingPlan();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowDeveloperSettings implements ViewProxy.ViewAction<MoreTabContract.View> {
        private ShowDeveloperSettings() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.showDeveloperSettings();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class HandleGarriVikSaveToGallery implements ViewProxy.ViewAction<MoreTabContract.View> {
        /**
         * Stores the gallery flag exactly as it was passed to handleGarriVikSaveToGallery.
         */
        public final boolean enabled;

        private HandleGarriVikSaveToGallery(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.handleGarriVikSaveToGallery(this.enabled);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowStorageLocationChangeError implements ViewProxy.ViewAction<MoreTabContract.View> {
        private ShowStorageLocationChangeError() {
        }

        @Override
        public void execute(MoreTabContract.View view) {
            view.showStorageLocationChangeError();
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    /**
     * The fields are declared in a different order from the constructor parameters. Each one is
     * assigned by name, so the values cannot be swapped.
     */
    public static class SetCreatorsClubSectionVisibility implements ViewProxy.ViewAction<MoreTabContract.View> {
        public final MembershipType membershipType;
        public final boolean visible;

        private SetCreatorsClubSectionVisibility(boolean visible, MembershipType membershipType) {
            this.visible = visible;
            this.membershipType = membershipType;
        }

        @Override
        public void execute(MoreTabContract.View view) {
            // Reads both stored fields and passes them in the interface order, visibility first
            // and membership type second. A null membership type is passed on unchanged.
            view.setCreatorsClubSectionVisibility(this.visible, this.membershipType);
        }

        @Override
        public int getSubject() {
            // Returns 0, the same subject as every other action declared in this proxy.
            return 0;
        }

        @Override
        public boolean isPersistent() {
            // Returns false, the same as every other action declared in this proxy.
            return false;
        }
    }
}
