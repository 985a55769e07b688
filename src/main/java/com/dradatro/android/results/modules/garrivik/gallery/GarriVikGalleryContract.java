/*
 * Pairs the gallery screen's two roles. The fragment implements View and receives the picture list
 * and scroll requests. The presenter receives lifecycle, state-saving, click and list-update calls
 * from the fragment, and it keeps the starting and current positions.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import android.app.Activity;
import android.os.Bundle;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import java.util.List;

/**
 * Contains the interfaces necessary for MVP.
 */
public class GarriVikGalleryContract {

    public interface View {

        Activity getActivity();

        void moveToPosition(int selectedPos);

        void showProgressPictures(List<ProgressPic.Row> pictures);
    }

    interface Presenter {

        int getCurrentPosition();

        int getStartingPosition();

        void restoreState(Bundle savedInstanceState);

        void saveState(Bundle outState);

        void selectPosition(int position);

        void start();

        void stop();

        void updatePictures(List<ProgressPic.Row> pictures);
    }
}
