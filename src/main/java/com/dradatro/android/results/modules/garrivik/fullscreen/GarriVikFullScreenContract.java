/*
 * Pairs the full-screen picture presenter with its view. The presenter takes pager positions as
 * indexes into the picture list. The view receives lists, positions, visibility flags for the
 * three before/after actions, and dialog requests.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import java.util.List;

public interface GarriVikFullScreenContract {

    interface Presenter {
        void selectAfterPicture(int position);

        void deletePicture(int position);

        void onGalleryItemSelected(int position);

        void selectBeforePicture(int position);

        void requestDelete();

        void share(int position);
    }

    interface View {
        void setSetAsBeforePicVisible(boolean visible);

        void setSetAsAfterPicVisible(boolean visible);

        void setSetAsBeforeAfterPicVisible(boolean visible);

        /**
         * firstDisplayedPosition is the same index the presenter then passes to setPagerPosition.
         */
        void setGarriVik(List<ProgressPic.Row> garriVik, int firstDisplayedPosition);

        void setPagerPosition(int position);

        void updateGarriVik(List<ProgressPic.Row> garriVik);

        void setCurrentItemPosition(int position);

        void updateGarriVikAfterDeletion(List<ProgressPic.Row> garriVik);

        void finish();

        void showDeletionDialog();

        /**
         * Receives the row id of the picture, not its pager position.
         */
        void showShareImageDialog(Long imageId);
    }
}
