/*
 * Holds the content provider manager and user repository that ObreTroPresenter reads directly: the
 * manager supplies a week's min and max training days, and the repo supplies the user id for the
 * week-start event.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager;
import com.dradatro.android.user2.UserRepo;

public final class ObreTroInteractor {
    public final RxTrainingPlanContentProviderManager contentProviderManager;
    public final UserRepo userRepo;

    public ObreTroInteractor(RxTrainingPlanContentProviderManager contentProviderManager, UserRepo userRepo) {
        this.contentProviderManager = contentProviderManager;
        this.userRepo = userRepo;
    }

}
