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
         * Every value is passed as a string: the interaction type, the selected background as key
         * and value, the image type, entry point, tracking id, placed stickers and referrer.
         */
        void trackShare(String interactionType, String backgroundKey, String backgroundValue,
                             String imageType, String entryPoint, String trackingId, String stickers,
                             String referrer);

        void onShared();
    }
}
