/*
 * Declares the share screen's contract: a two-method View and an abstract Presenter bound to it
 * through its class token.
 */
package com.dradatro.android.results.features.garrivik.share;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;

public interface GarriVikShareContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            // Passes this contract's View class, the interface GarriVikShareContract$ViewViewProxy
            // implements.
            super(View.class);
        }
    }

    interface View extends BaseView {

        /**
         * Names differ from the proxy's; only the order and the types of the parameters link the
         * two.
         */
        void setupSwitch(Float comment, boolean shareComment, int icon, int iconDescription, SettingObservable<Boolean> anObserver, boolean anObservableEnabled);

        void dismiss();
    }
}
