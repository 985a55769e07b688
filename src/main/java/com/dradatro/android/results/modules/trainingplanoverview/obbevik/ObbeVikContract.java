/*
 * Lists the calls a presenter makes on the progress card: animate new progress, set static
 * progress with its session rows, show the empty state, set the card's deep link, and launch the
 * app or open its market listing.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import com.dradatro.android.common.util.AppLinkUtil;
import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;

import java.util.List;

public interface ObbeVikContract {

    public interface View {
        void animateNewObbeVik(long progress, long previousProgress, long goal);

        void openDradatroInMarket();

        void setDeepLinkToDradatro(boolean useSecondaryApp);

        void setProgress(List<CardioSession.Row> list, long goal, long progress);

        void showEmptyState(long goal, boolean appInstalled);

        void startApplication(AppLinkUtil.DradatroApp dradatroApp);
    }
}
