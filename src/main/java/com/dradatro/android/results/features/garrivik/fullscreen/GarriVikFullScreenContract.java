/*
 * Declares the full-screen picture screen's contract: a View listing the calls a presenter may
 * make on that screen, and an abstract Presenter bound to that View type through its class token.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.util.List;

public interface GarriVikFullScreenContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            // The class token must stay this contract's View, the interface
            // GarriVikFullScreenContract$ViewViewProxy implements.
            super(View.class);
        }
    }

    /**
     * Any method added, removed or changed here must be matched in
     * GarriVikFullScreenContract$ViewViewProxy, which implements this interface and otherwise
     * fails to compile.
     */
    interface View extends BaseView {

        /**
         * The parameter is named progressPicList here but garriVik in the proxy; Java matches
         * overrides by type and position, not by name.
         */
        void setGarriVik(List<? extends ProgressPic.Row> progressPicList, int position);

        void updateGarriVik(List<? extends ProgressPic.Row> progressPicList);

        void updateGarriVikAfterDeletion(List<? extends ProgressPic.Row> progressPicList);

        void setCurrentItemPosition(int position);

        void setSetAsBeforeAfterPicVisible(boolean show);

        void setSetAsBeforePicVisible(boolean show);

        void setSetAsAfterPicVisible(boolean show);

        void showShareImageDialog(Long progressPicId);

        void showDeletionDialog();

        void setPagerPosition(int progressPicPosition);

        void finish();
    }
}
