package com.dradatro.android.results.features.garrivik.gallery;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.util.List;

/**
 * View proxy of {@link GarriVikGalleryContract.View}, as the MVP processor generates it: each View
 * call is wrapped in a ViewAction and passed to dispatch. The pictures are persistent (subject 1),
 * so a view attached later shows the last list.
 */
public class GarriVikGalleryContract$ViewViewProxy extends ViewProxy<GarriVikGalleryContract.View> implements GarriVikGalleryContract.View {

    public static class MoveToPosition implements ViewProxy.ViewAction<GarriVikGalleryContract.View> {
        public final int position;

        public MoveToPosition(int position) {
            this.position = position;
        }

        @Override
        public void execute(GarriVikGalleryContract.View view) {
            view.moveToPosition(this.position);
        }

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }
    }

    public static class ShowProgressPictures implements ViewProxy.ViewAction<GarriVikGalleryContract.View> {
        public final List<ProgressPic.Row> progressPictures;

        public ShowProgressPictures(List<ProgressPic.Row> progressPictures) {
            this.progressPictures = progressPictures;
        }

        @Override
        public void execute(GarriVikGalleryContract.View view) {
            view.showProgressPictures(this.progressPictures);
        }

        @Override
        public int getSubject() {
            return 1;
        }

        @Override
        public boolean isPersistent() {
            return true;
        }
    }

    @Override
    public GarriVikGalleryContract.View getView() {
        return this;
    }

    @Override
    public void moveToPosition(int position) {
        dispatch(new MoveToPosition(position));
    }

    @Override
    public void showProgressPictures(List<ProgressPic.Row> progressPictures) {
        dispatch(new ShowProgressPictures(progressPictures));
    }
}
