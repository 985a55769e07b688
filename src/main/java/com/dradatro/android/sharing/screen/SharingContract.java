package com.dradatro.android.sharing.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.sharing.steps.SharingStep;

import io.reactivex.Single;

/**
 * Binds the sharing screen's view, presenter and interactor to one set of types.
 */
public interface SharingContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Passes View.class so the base presenter is tied to this contract's View.
         */
        public Presenter() {
            super(View.class);
        }
    }

    interface View extends BaseView {

        void delayProgressUpdate();

        void resetShareButton();

        void hideProgress();

        void hideProgressBar();

        void runStep(SharingStep step);

        void showProgress();
    }

    /**
     * Loading and intent building return Single and need subscribing; share and tracking return
     * nothing.
     */
    interface Interactor {

        Single<Drawable> loadBackground(Uri uri);

        Single<Intent> createShareIntent(Bitmap bitmap);

        void startShareIntent(final Intent shareIntent);

        /**
         * Every value, including isPro, is passed as a string.
         */
        void trackShare(String label, String partnerId, String activityId,
                             String activityName, String activityType, String activitySport, String tab,
                             String isPro);

        void onShared();
    }
}
