/*
 * Turns each SharingContract.View call into a small ViewAction object and hands it to the
 * inherited dispatch instead of calling a view directly. Each action class keeps any argument the
 * call had, and its execute calls the matching View method on the object it is given. Every action
 * here reports isPersistent false and subject 0, so none of them differ in how ViewProxy treats
 * them. The proxy itself implements View, so a presenter can call it like any view.
 */
package com.dradatro.android.sharing.screen;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.sharing.steps.SharingStep;

public class SharingContract$ViewViewProxy extends ViewProxy implements SharingContract.View {
    /**
     * Returns the proxy itself rather than a wrapped view.
     */
    public Object getView() {
        return this;
    }

    public void runStep(SharingStep step) {
        // The step is captured in the action so execute can apply it to whichever view it
        // receives.
        dispatch(new RunStep(step, null));
    }

    public void showProgress() {
        dispatch(new ShowProgress(null));
    }

    public void hideProgressBar() {
        dispatch(new HideProgressBar(null));
    }

    public void resetShareButton() {
        dispatch(new ResetShareButton(null));
    }

    public void delayProgressUpdate() {
        dispatch(new DelayProgressUpdate(null));
    }

    public void hideProgress() {
        dispatch(new HideProgress(null));
    }

    /**
     * Carries the only argument any View method here takes; the second constructor parameter is
     * ignored, and every call in this class passes null.
     */
    public static class RunStep implements ViewProxy.ViewAction {

        public final SharingStep step;

        public RunStep(SharingStep sharingStep, SharingContract$ViewViewProxy$1 unused) {
            step = sharingStep;
        }

        /**
         * The cast throws ClassCastException if execute is given an object that is not a
         * SharingContract.View.
         */
        public void execute(Object view) {
            ((SharingContract.View)view).runStep(step);
        }

        /**
         * What the base ViewProxy does with this flag is decided there; all six actions answer
         * false.
         */
        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    /**
     * Holds no data; execute only forwards the call.
     */
    public static class ShowProgress implements ViewProxy.ViewAction {

        public ShowProgress(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).showProgress();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    /**
     * A separate action from HideProgress, because the two map to different View methods,
     * hideProgressBar and hideProgress.
     */
    public static class HideProgressBar implements ViewProxy.ViewAction {

        public HideProgressBar(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).hideProgressBar();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    public static class ResetShareButton implements ViewProxy.ViewAction {

        public ResetShareButton(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).resetShareButton();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    /**
     * Like the other argument-free actions, it only forwards delayProgressUpdate to the view.
     */
    public static class DelayProgressUpdate implements ViewProxy.ViewAction {

        public DelayProgressUpdate(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).delayProgressUpdate();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }

    public static class HideProgress implements ViewProxy.ViewAction {

        public HideProgress(SharingContract$ViewViewProxy$1 unused) { }

        public void execute(Object view) {
            ((SharingContract.View)view).hideProgress();
        }

        public boolean isPersistent() {
            return false;
        }

        public int getSubject() {
            return 0;
        }
    }
}
