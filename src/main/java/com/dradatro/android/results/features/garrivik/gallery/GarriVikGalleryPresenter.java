/*
 * Keeps the gallery view's selected position in step with item-change events: a sticky event on
 * the default EventBus is consumed once, its position stored, and the view scrolled there, while
 * both picture-list methods hand the rows straight to the view.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.features.garrivik.events.GarriVikGalleryItemChangedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GarriVikGalleryPresenter extends BasePresenter<GarriVikGalleryContract.View> {

    /**
     * -1 means no event has selected a position yet.
     */
    public int selectedPosition = -1;
    public int savedPosition;

    public GarriVikGalleryPresenter() {
        super(GarriVikGalleryContract.View.class);
    }

    @Subscribe(sticky = true)
    public void onEvent(GarriVikGalleryItemChangedEvent event) {
        // Removing the sticky event first stops a subscriber that registers later from receiving
        // and replaying the same position.
        EventBus.getDefault().removeStickyEvent(event);

        selectedPosition = event.position;

        view.moveToPosition(selectedPosition);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void showGalleryPictures(List<ProgressPic.Row> rows) {
        view.showProgressPictures(rows);
    }

    public void refreshGalleryPictures(List<ProgressPic.Row> rows) {
        view.showProgressPictures(rows);
    }

}
