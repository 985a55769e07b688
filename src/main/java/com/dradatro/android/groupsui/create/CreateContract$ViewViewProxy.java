/*
 * Stands in for the group create/edit view. Each View method packs its arguments into an action
 * object and hands it to the inherited dispatch rather than calling a screen. An action's execute
 * casts the target to CreateContract.View and makes the same call with the stored arguments. Only
 * FillFields uses subject 1, the contract's SUBJECT_EDIT, and is persistent. Every other action
 * returns subject 0 and is not persistent, so progress, errors, validation failures, navigation
 * and the photo picker are all marked as one-off events.
 */
package com.dradatro.android.groupsui.create;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.groups.domain.Group;

public class CreateContract$ViewViewProxy extends ViewProxy<CreateContract.View> implements CreateContract.View {

    /**
     * Carries the group whose values fill the form; the only action here with subject 1 and
     * persistence set.
     */
    public static class FillFields implements ViewProxy.ViewAction {
        public final Group group;

        /**
         * Private, as for every action constructor here, so only the enclosing proxy's methods
         * build actions.
         */
        private FillFields(Group group) {
            this.group = group;
        }

        public int getSubject() {
            return 1;
        }

        public boolean isPersistent() {
            return true;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).fillFields(this.group);
        }
    }

    public void fillFields(Group group) {
        dispatch(new FillFields(group));
    }

    /**
     * Holds both arguments so execute can pass the flag through; the proxy itself never reads or
     * changes it.
     */
    public static class OpenGroupDetails implements ViewProxy.ViewAction {
        public final Group group;
        public final boolean shouldFinishTwoActivities;

        private OpenGroupDetails(Group group, boolean shouldFinishTwoActivities) {
            this.group = group;
            this.shouldFinishTwoActivities = shouldFinishTwoActivities;
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).openGroupDetails(this.group, this.shouldFinishTwoActivities);
        }
    }

    public void openGroupDetails(Group group, boolean shouldFinishTwoActivities) {
        dispatch(new OpenGroupDetails(group, shouldFinishTwoActivities));
    }

    /**
     * Carries no data; like the other argument-free actions below, execute only calls the View
     * method of the same name.
     */
    public static class ShowAdidasRunnersNameError implements ViewProxy.ViewAction {
        private ShowAdidasRunnersNameError() {
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).showAdidasRunnersNameError();
        }
    }

    public void showAdidasRunnersNameError() {
        dispatch(new ShowAdidasRunnersNameError());
    }

    public static class ShowNoInternetError implements ViewProxy.ViewAction {
        private ShowNoInternetError() {
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).showNoInternetError();
        }
    }

    public void showNoInternetError() {
        dispatch(new ShowNoInternetError());
    }

    /**
     * ShowProgress and HideProgress are separate subject-0 actions; the proxy keeps no
     * visible-progress state of its own between them.
     */
    public static class ShowProgress implements ViewProxy.ViewAction {
        private ShowProgress() {
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).showProgress();
        }
    }

    public void showProgress() {
        dispatch(new ShowProgress());
    }

    public static class HideProgress implements ViewProxy.ViewAction {
        private HideProgress() {
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).hideProgress();
        }
    }

    public void hideProgress() {
        dispatch(new HideProgress());
    }

    /**
     * Server error, no-internet error and the two validation failures are distinct actions, so the
     * view learns the cause from which method execute calls, not from a parameter.
     */
    public static class ShowServerError implements ViewProxy.ViewAction {
        private ShowServerError() {
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).showServerError();
        }
    }

    public void showServerError() {
        dispatch(new ShowServerError());
    }

    public static class ShowNameValidationFailure implements ViewProxy.ViewAction {
        private ShowNameValidationFailure() {
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).showNameValidationFailure();
        }
    }

    public void showNameValidationFailure() {
        dispatch(new ShowNameValidationFailure());
    }

    public static class ShowLinkValidationFailure implements ViewProxy.ViewAction {
        private ShowLinkValidationFailure() {
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).showLinkValidationFailure();
        }
    }

    public void showLinkValidationFailure() {
        dispatch(new ShowLinkValidationFailure());
    }

    /**
     * Asks the view to open the photo picker; the picked path comes back through the presenter's
     * onPhotoSelected, not through this proxy.
     */
    public static class StartPhotoPicker implements ViewProxy.ViewAction {
        private StartPhotoPicker() {
        }

        public int getSubject() {
            return 0;
        }

        public boolean isPersistent() {
            return false;
        }

        public void execute(Object view) {
            ((CreateContract.View) view).startPhotoPicker();
        }
    }

    public void startPhotoPicker() {
        dispatch(new StartPhotoPicker());
    }

    /**
     * Returns the proxy itself, so callers asking for the view keep going through dispatch.
     */
    public CreateContract.View getView() {
        return this;
    }
}
