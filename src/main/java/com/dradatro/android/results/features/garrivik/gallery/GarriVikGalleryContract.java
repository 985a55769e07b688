/*
 * Pairs the gallery view, which shows a list of progress pictures and moves to a given page, with
 * the presenter. The presenter takes lifecycle calls, the loaded picture list and page selections,
 * and reports the current position and count back to the view.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import android.os.Bundle;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.util.List;

public class GarriVikGalleryContract {
    public interface View extends BaseView {
        void showProgressPictures(List<ProgressPic.Row> progressPictures);

        void moveToPosition(int position);
    }

    /**
     * Package-private, so only classes in the gallery package can name the presenter type.
     */
    interface Presenter {
        void onCreate(Bundle savedInstanceState);

        void onResume();

        void onDestroy();

        void onSaveInstanceState(Bundle outState);

        int getPosition();

        int getCount();

        void onProgressPicturesLoaded(List<ProgressPic.Row> garriVik);

        void onPageSelected(int position);
    }
}
