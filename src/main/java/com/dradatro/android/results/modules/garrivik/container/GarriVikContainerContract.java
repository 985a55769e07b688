/*
 * Groups the three roles of the progress-picture container screen. Repository loads ProgressPic
 * rows through the application object. Presenter receives the fragment's lifecycle, saved-state
 * and menu events. View is what the presenter drives to switch child screens, toggle the left
 * pane, refresh the options menu and open the camera.
 */
package com.dradatro.android.results.modules.garrivik.container;

import android.os.Bundle;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import java.util.ArrayList;

public interface GarriVikContainerContract
{
    public interface Repository
    {
        ArrayList getGarriVik(DradatroBaseApplication dradatroBaseApplication);
    }

    public interface Presenter
    {
        /**
         * The fragment queries modes 1 and 4 here while it prepares the options menu.
         */
        boolean isModeActive(int mode);

        void onCameraRequested();

        void onDestroy();

        void onResume();

        void onSaveInstanceState(Bundle bundle);

        void onStart();

        void onViewStateRestored(Bundle bundle);

        void toggleView();
    }

    public interface View
    {
        void invalidateOptionsMenu();

        boolean isTabletView();

        void openCamera();

        void setLeftContainerVisibility(int visibility);

        void showComparisonFragment(ArrayList<ProgressPic.Row> arrayList);

        void showGalleryFragment(ArrayList<ProgressPic.Row> arrayList);

        void showIntroFragment();

        void showSideBySideLandscape(ArrayList<ProgressPic.Row> arrayList);

        void showUpdatedGarriVik(ArrayList<ProgressPic.Row> arrayList);
    }
}
