/*
 * Handles the tour's data side. It keeps an in-memory current page counter, looks up backgrounds
 * by page and the user's gender, writes stored tour settings, and sends events through
 * ResultsApptimizeUtil. The page starts at 0 and lasts only as long as this object.
 */
package com.dradatro.android.results.features.appstarttour;

import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.user.User;

public class AppStartTourInteractor implements AppStartTourContract.Interactor {
    private int currentPage = 0;

    @Override
    public final int getCurrentPage() {
        return this.currentPage;
    }

    @Override
    public final void trackSkippedScreen(int pageNumber) {
        // The page number is appended to the event name, so page 2 logs
        // app_start_tour_skipped_screen2.
        ResultsApptimizeUtil.trackEvent("app_start_tour_skipped_screen" + pageNumber);
    }

    @Override
    public final void resetSelections() {
        AppStartTourSettings appStartTourSettings = AppStartTourSettings.getInstance();
        appStartTourSettings.achievementSelection.reset();
        // Only the two stored selections are reset; the welcome tour flag keeps its value.
        appStartTourSettings.fitnessLevelSelection.reset();
    }

    @Override
    public final void trackSkipped() {
        ResultsApptimizeUtil.trackEvent("app_start_tour_skipped");
    }

    @Override
    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public final void markWelcomeTourShown() {
        AppStartTourSettings.getInstance().welcomeTourShown.set(Boolean.TRUE);
    }

    @Override
    public final void trackFinishedScreen(int pageNumber) {
        ResultsApptimizeUtil.trackEvent("app_start_tour_finished_screen" + pageNumber);
    }

    @Override
    public final int getBackgroundResId(int position) {
        // drawable resource ids, picked by page and the user's gender
        int backgroundResId = 2131231552;
        // A gender equal to M in either case counts as male; any other value picks the second
        // drawable of each pair.
        boolean isMale = User.getInstance().gender.get().equalsIgnoreCase("M");
        switch (position) {
            case 1:
                return isMale ? 2131231554 : 2131231553;
            case 2:
            // Pages 2 and 3 share a background, so moving from page 2 to page 3 keeps the same
            // image.
            case 3:
                return isMale ? 2131231556 : 2131231555;
            // Page 0 and any position not listed use the default drawable.
            default:
                return backgroundResId;
        }
    }

    @Override
    public final void trackFinished() {
        ResultsApptimizeUtil.trackEvent("app_start_tour_finished");
    }
}
