/*
 * Keeps the tour's current screen index in memory, starting at 0. It picks background drawables
 * from the screen and the current user's gender, sets the stored tour-shown flag, and sends named
 * tour events through ResultsApptimizeUtil.
 */
package com.dradatro.android.results.appstarttour;

import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.user.User;

public class AppStartTourInteractor implements AppStartTourContract.Interactor {
    /**
     * Held only in this object, so a new interactor starts again at screen 0.
     */
    private int screen = 0;

    // Returns a drawable resource id depending on the screen and the user's gender
    @Override
    public final int getBackgroundResId(int screen) {
        // Only "M", in either case, counts as male; every other value takes the second drawable of
        // each pair.
        boolean maleGender = User.get().gender.get().equalsIgnoreCase("M");
        switch (screen) {
            case 1:
                return maleGender ? 2130838407 : 2130838406;
            case 2:
            // Screens 2 and 3 share one pair of drawables, while screen 0 and any unknown index
            // use the single default.
            case 3:
                return maleGender ? 2130838409 : 2130838408;
            default:
                return 2130838405;
        }
    }

    @Override
    public final int getScreen() {
        return this.screen;
    }

    @Override
    public final void setScreen(int screen) {
        this.screen = screen;
    }

    @Override
    public final void markTourShown() {
        AppStartTourSettings.getInstance().welcomeTourShown.set(Boolean.valueOf(true));
    }

    @Override
    public final void trackTourFinished() {
        ResultsApptimizeUtil.trackEvent("app_start_tour_finished");
    }

    @Override
    public final void trackTourSkipped() {
        ResultsApptimizeUtil.trackEvent("app_start_tour_skipped");
    }

    @Override
    public final void trackFinishedScreen(int screen) {
        // The event name carries the screen number, so screen 2 gives
        // app_start_tour_finished_screen2.
        ResultsApptimizeUtil.trackEvent("app_start_tour_finished_screen" + screen);
    }

    @Override
    public final void trackSkippedScreen(int screen) {
        ResultsApptimizeUtil.trackEvent("app_start_tour_skipped_screen" + screen);
    }
}
