package com.dradatro.android.sharing.screen;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.sharing.steps.SharingStep;

/**
 * Each View call is wrapped in a ViewAction and handed to dispatch instead of reaching a view
 * directly.
 */
public class SharingContract$ViewViewProxy extends ViewProxy implements SharingContract.View {
    /**
     * Returns the proxy itself, not an attached view.
     */
    public Object getView() {
        return this;
    }

    public void showStep(SharingStep step) {
        dispatch(new ShowStep(step, null));
    }

    public void startSharingProcess() {
        dispatch(new StartSharingProcess(null));
    }

    public void hideSharingProgress() {
        dispatch(new HideSharingProgress(null));
    }

    public void enableMenu() {
        dispatch(new EnableMenu(null));
    }

    public void disableMenu() {
        dispatch(new DisableMenu(null));
    }

    public void finishSharingProcess() {
        dispatch(new FinishSharingProcess(null));
    }

    /**
     * Carries the step so it can be replayed on whatever view execute receives.
     */
    public static class ShowStep implements ViewProxy.ViewAction {

        public final SharingStep step;

        /**
         * The second parameter is ignored; this proxy always passes null.
         */
        public ShowStep(SharingStep sharingStep, SharingContract$ViewViewProxy$1 unused) {
            step = sharingStep;
        }

        /**
         * Throws ClassCastException if given anything other than a SharingContract.View.
         */
        public void execute(Object view) {
            ((SharingContract.View)view).showStep(step);
        }

        /**
         * All six actions here report not persistent and subject 0, so none differ in how dispatch
         * may treat them.
         */
        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    /**
     * Actions without arguments hold no state; one instance behaves like any other.
     */
    public static class StartSharingProcess implements ViewProxy.ViewAction {

        public StartSharingProcess(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).startSharingProcess();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    public static class HideSharingProgress implements ViewProxy.ViewAction {

        public HideSharingProgress(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).hideSharingProgress();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    public static class EnableMenu implements ViewProxy.ViewAction {

        public EnableMenu(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).enableMenu();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    public static class DisableMenu implements ViewProxy.ViewAction {

        public DisableMenu(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).disableMenu();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    public static class FinishSharingProcess implements ViewProxy.ViewAction {

        public FinishSharingProcess(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).finishSharingProcess();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }
}
