/*
 * Chooses which picture screen the container shows and keeps that choice in the bit field mode.
 * Each mode computation reloads the picture list from the repository, so determineMode has to run
 * before showCurrentFragment or updateLeftContainer read garriVik. Refreshes come from refreshData
 * and from a sticky GarriVikUpdatedEvent. That event only arrives between register2 and
 * unregister2. unregister2 also stores whether gallery mode was active, and the constructor reads
 * that setting back on the next start.
 */
package com.dradatro.android.results.modules.garrivik.container;

import android.os.Bundle;
import android.view.View;

import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.events.GarriVikUpdatedEvent;
import com.dradatro.android.results.settings.ResultsSettings;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GarriVikContainerPresenter implements GarriVikContainerContract.Presenter {

    /**
     * Mode in binary. The presented UI display either
     * <br/>0001 (1) - intro
     * <br/>0010 (2) - comparison
     * <br/>0100 (4) - gallery
     * <br/>0110 (6) - side-by-side landscape
     */
    private int mode;
    private final GarriVikContainerContract.Repository repository;
    private final GarriVikContainerContract.View view;
    /**
     * Reassigned on every determineMode call; null or empty means there are no pictures and
     * selects intro.
     */
    private ArrayList<ProgressPic.Row> garriVik;

    @Inject
    public GarriVikContainerPresenter(GarriVikContainerContract.View view, GarriVikContainerContract.Repository repository) {
        this.view = view;
        this.repository = repository;
        // the field keeps its default until pictures exist outside of the side-by-side layout
        int initialMode = determineMode();
        // Intro (1) and side-by-side (6) skip this block, so mode stays 0 and the first refresh
        // sees a different value and shows the screen. A stored gallery setting of 0 gives
        // comparison (2); any other value gives gallery (4).
        if (initialMode != 1 && ((initialMode & 4) != 4 || (initialMode & 2) != 2)) {
            mode = ResultsSettings.getInstance().garriVikGalleryMode.get().intValue() == 0 ? 2 : 4;
            view.invalidateOptionsMenu();
            showCurrentFragment();
        }
    }

    /**
     * Also reloads garriVik; callers read that field right after this returns.
     */
    private int determineMode() {
        this.garriVik = this.repository.loadGarriVik(ResultsApplication.getInstance());
        int mode;
        if (this.garriVik == null || this.garriVik.size() <= 0) {
            mode = 1;
        } else if (this.view.isTabletView()) {
            mode = 6;
        } else {
            boolean isGalleryMode = this.hasFlag(4);
            boolean isComparisonMode = this.hasFlag(2);
            // On a phone, gallery is kept only when the current mode is exactly gallery: from 4
            // this returns 4, and from 2, 6, 1 or 0 it returns 2.
            if (isGalleryMode && isComparisonMode || !isGalleryMode) {
                mode = 2;
            } else {
                mode = 4;
            }
        }
        return mode;
    }

    private void showCurrentFragment() {
        // Gallery is tested first, so mode 6 shows the gallery; 1 and 0 fall through to intro.
        if (this.hasFlag(4)) {
            this.view.showGalleryFragment(this.garriVik);
        } else if (this.hasFlag(2)) {
            this.view.showComparisonFragment(this.garriVik);
        } else {
            this.view.showIntroFragment();
        }
    }

    private void updateLeftContainer() {
        // Phones never touch the left pane. On a tablet the pane is shown only for mode 6; an
        // empty tablet list (mode 1) hides it.
        if (this.view.isTabletView()) {
            boolean condition = this.hasFlag(4) && this.hasFlag(2);
            if (condition) {
                this.view.showSideBySideLandscape(this.garriVik);
            }

            this.view.setLeftContainerVisibility(condition ? View.VISIBLE : View.GONE);
        }
    }

    private void refresh(boolean piesNeedUpdate) {
        int newMode = this.determineMode();
        // A mode change rebuilds the menu and the fragment, and the new fragment gets the fresh
        // list; otherwise the list is pushed only when asked.
        if (newMode != this.mode) {
            this.mode = newMode;
            this.view.invalidateOptionsMenu();
            this.showCurrentFragment();
        } else if (piesNeedUpdate) {
            this.view.showUpdatedGarriVik(this.garriVik);
        }

        // Runs on every refresh after mode is updated, so the pane follows the new mode.
        updateLeftContainer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(GarriVikUpdatedEvent event) {
        // Removing the sticky copy stops EventBus from delivering the same event again at the next
        // register2.
        EventBus.getDefault().removeStickyEvent(event);
        this.refresh(true);
    }

    @Override
    public final void register2() {
        // EventBus rejects a second register of the same subscriber, hence the check; registering
        // also delivers any pending sticky GarriVikUpdatedEvent at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final boolean hasFlag(int flag) {
        // All bits of flag must be set: hasFlag(2) is true for 2 and 6, and false for 4, 1 and 0.
        return (this.mode & flag) == flag;
    }

    @Override
    public final void toggleMode() {
        // From 2 or 6 this goes to 4; from 4, 1 or 0 it goes to 2.
        this.mode = this.hasFlag(2) ? 4 : 2;
        this.view.invalidateOptionsMenu();
        this.showCurrentFragment();
    }

    @Override
    public final void onCameraClick() {
        this.view.openCamera();
    }

    @Override
    public final void saveState(Bundle bundle) {
        bundle.putInt("state", this.mode);
    }

    @Override
    public final void unregister2() {
        EventBus.getDefault().unregister(this);
        // Only exactly 4 is stored as 1, so comparison and side-by-side both store 0.
        ResultsSettings.getInstance().garriVikGalleryMode.set(this.mode == 4 ? 1 : 0);
    }

    @Override
    public final void refreshData() {
        // Passes false, so an unchanged mode does not resend the list to the view.
        this.refresh(false);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // Only sets the field; nothing is shown until a later refresh or toggle. A bundle without
        // the key yields 0.
        if (savedInstanceState != null) {
            this.mode = savedInstanceState.getInt("state");
        }
    }
}
