/*
 * Decides which picture screen the container shows and keeps that choice current. computeMode
 * loads the user's rows through the repository and returns a bit-flag mode: 1 with no rows, 6 on a
 * tablet, otherwise 2 or 4. showCurrentFragment maps the mode to the gallery, comparison or intro
 * view. A sticky GarriVikUpdatedEvent triggers refresh, which reloads the rows, switches screens
 * only when the mode changed, and sets the tablet side pane. destroy unregisters from the bus and
 * stores whether the gallery alone was shown; the constructor reads that back on phones that have
 * pictures.
 */
package com.dradatro.android.results.features.garrivik.container;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.features.garrivik.events.GarriVikUpdatedEvent;
import com.dradatro.android.results.settings.ResultsSettings;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GarriVikContainerPresenter extends GarriVikContainerContract.Presenter {
    // Bit flags: 1 = intro, 2 = comparison, 4 = gallery
    public int mode;
    /**
     * Read right after view.checkIsTabletView() in computeMode and refresh; on a tablet the mode
     * is 6, with both bits set.
     */
    public boolean isTablet = false;
    public ArrayList<ProgressPic.Row> pics;
    public final GarriVikContainerContract.Repository repository;

    public GarriVikContainerPresenter(GarriVikContainerRepository repository) {
        this.repository = repository;
        // The computed value only gates the restore below. For 1 (no rows) or 6 (tablet) neither
        // mode nor screen is set here. For 2 or 4 the saved state picks the screen: 0 gives
        // comparison, anything else gives gallery.
        int tempMode = computeMode();
        if (tempMode != 1 && ((tempMode & 4) != 4 || (tempMode & 2) != 2)) {
            this.setMode(ResultsSettings.getAppSettings().lastProgressPicContainerState.get().intValue() == 0 ? 2 : 4);
            this.showCurrentFragment();
        }
    }

    public final boolean hasMode(final int modeFlag) {
        return (this.mode & modeFlag) == modeFlag;
    }

    public final void setMode(final int mode) {
        this.mode = mode;
        this.view.invalidateOptionsMenu();
    }

    public final void showCurrentFragment() {
        // Gallery wins over comparison, so mode 6 shows the gallery; 1 and 0 fall through to the
        // intro.
        if (this.hasMode(4)) {
            this.view.showGalleryFragment(this.pics);
            return;
        }
        else if (this.hasMode(2)) {
            this.view.showComparisonFragment(this.pics);
            return;
        }
        else {
            this.view.showIntroFragment();
        }
    }

    public final int computeMode() {
        this.pics = this.repository.loadAll(DradatroBaseApplication.getInstance());
        // On a phone a current mode of 6 or 0 yields 2, and 4 stays 4, so the gallery is kept only
        // if it is already the sole screen.
        if (this.pics != null && this.pics.size() > 0) {
            this.view.checkIsTabletView();
            if (this.isTablet) {
                return 6;
            }
            return this.hasMode(4) && this.hasMode(2) || !this.hasMode(4) ? 2 : 4;
        }
        return 1;
    }

    @Override
    public final void destroy() {
        EventBus.getDefault().unregister(this);
        // Only exactly 4 is stored as 1; modes 2 and 6 store 0, which the constructor turns back
        // into comparison.
        ResultsSettings.getAppSettings().lastProgressPicContainerState.set(Integer.valueOf(this.mode == 4 ? 1 : 0));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GarriVikUpdatedEvent garriVikUpdatedEvent) {
        // Removed so the same sticky event is not delivered again when a subscriber registers
        // later.
        EventBus.getDefault().removeStickyEvent(garriVikUpdatedEvent);
        this.refresh();
    }

    public final void refresh() {
        final int computeMode = this.computeMode();
        // A changed mode swaps the screen; an unchanged one only hands the reloaded list to the
        // current screen.
        if (computeMode != this.mode) {
            this.setMode(computeMode);
            this.showCurrentFragment();
        }
        else {
            this.view.showUpdatedGarriVik(this.pics);
        }
        this.view.checkIsTabletView();
        if (this.isTablet) {
            boolean setContainerVisibility;
            if (this.hasMode(4) && this.hasMode(2)) {
                this.view.showSideBySideLandscape(this.pics);
                setContainerVisibility = true;
            }
            else {
                setContainerVisibility = false;
            }
            // 0 and 8 are the values of View.VISIBLE and View.GONE; the left container gets 0 only
            // while both the gallery and comparison bits are set.
            this.view.setLeftContainerVisibility(setContainerVisibility ? 0 : 8);
        }
    }

    public final void onCameraClicked() {
        this.view.openCamera();
    }
}
