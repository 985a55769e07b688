package com.dradatro.android.results.features.garrivik.compact;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

/**
 * View proxy of {@link GarriVikCompactContract.View}, as the MVP processor generates it: each View call is wrapped in
 * a ViewAction and passed to dispatch. The show* actions are persistent (subject 1), so a view
 * attached later gets the last pictures or empty state.
 */
public class GarriVikCompactContract$ViewViewProxy extends ViewProxy<GarriVikCompactContract.View> implements GarriVikCompactContract.View {

    private GarriVikCompactContract.Presenter presenter;

    public static class OpenGarriVikIntroScreen implements ViewProxy.ViewAction<GarriVikCompactContract.View> {

        @Override
        public void execute(GarriVikCompactContract.View view) {
            view.openGarriVikIntroScreen();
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

    public static class OpenGarriVikMainScreen implements ViewProxy.ViewAction<GarriVikCompactContract.View> {

        @Override
        public void execute(GarriVikCompactContract.View view) {
            view.openGarriVikMainScreen();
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

    public static class OpenGarriVikCamera implements ViewProxy.ViewAction<GarriVikCompactContract.View> {

        @Override
        public void execute(GarriVikCompactContract.View view) {
            view.openGarriVikCamera();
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

    public static class OpenPicture implements ViewProxy.ViewAction<GarriVikCompactContract.View> {
        public final ProgressPic.Row picture;
        public final boolean isBeforeImage;

        public OpenPicture(ProgressPic.Row picture, boolean isBeforeImage) {
            this.picture = picture;
            this.isBeforeImage = isBeforeImage;
        }

        @Override
        public void execute(GarriVikCompactContract.View view) {
            view.openPicture(this.picture, this.isBeforeImage);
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

    public static class SetPresenter implements ViewProxy.ViewAction<GarriVikCompactContract.View> {
        public final GarriVikCompactContract.Presenter presenter;

        public SetPresenter(GarriVikCompactContract.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void execute(GarriVikCompactContract.View view) {
            view.setPresenter(this.presenter);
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

    public static class ShowEmptyState implements ViewProxy.ViewAction<GarriVikCompactContract.View> {
        public final EmptyStateData emptyStateData;

        public ShowEmptyState(EmptyStateData emptyStateData) {
            this.emptyStateData = emptyStateData;
        }

        @Override
        public void execute(GarriVikCompactContract.View view) {
            view.showEmptyState(this.emptyStateData);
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

    public static class ShowOnePicture implements ViewProxy.ViewAction<GarriVikCompactContract.View> {
        public final ProgressPic.Row progressPic;

        public ShowOnePicture(ProgressPic.Row progressPic) {
            this.progressPic = progressPic;
        }

        @Override
        public void execute(GarriVikCompactContract.View view) {
            view.showOnePicture(this.progressPic);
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

    public static class ShowTwoPictures implements ViewProxy.ViewAction<GarriVikCompactContract.View> {
        public final ProgressPic.Row leftPic;
        public final ProgressPic.Row rightPic;

        public ShowTwoPictures(ProgressPic.Row leftPic, ProgressPic.Row rightPic) {
            this.leftPic = leftPic;
            this.rightPic = rightPic;
        }

        @Override
        public void execute(GarriVikCompactContract.View view) {
            view.showTwoPictures(this.leftPic, this.rightPic);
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
    public GarriVikCompactContract.View getView() {
        return this;
    }

    @Override
    public GarriVikCompactContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void openGarriVikIntroScreen() {
        dispatch(new OpenGarriVikIntroScreen());
    }

    @Override
    public void openGarriVikMainScreen() {
        dispatch(new OpenGarriVikMainScreen());
    }

    @Override
    public void openGarriVikCamera() {
        dispatch(new OpenGarriVikCamera());
    }

    @Override
    public void openPicture(ProgressPic.Row picture, boolean isBeforeImage) {
        dispatch(new OpenPicture(picture, isBeforeImage));
    }

    @Override
    public void setPresenter(GarriVikCompactContract.Presenter presenter) {
        this.presenter = presenter;
        dispatch(new SetPresenter(presenter));
    }

    @Override
    public void showEmptyState(EmptyStateData emptyStateData) {
        dispatch(new ShowEmptyState(emptyStateData));
    }

    @Override
    public void showOnePicture(ProgressPic.Row progressPic) {
        dispatch(new ShowOnePicture(progressPic));
    }

    @Override
    public void showTwoPictures(ProgressPic.Row leftPic, ProgressPic.Row rightPic) {
        dispatch(new ShowTwoPictures(leftPic, rightPic));
    }
}
