/*
 * Calls initTrainingPlanWeeks(weekKey) on the repository's training plan model when called,
 * returning Unit.INSTANCE because a Callable must yield a value and this work has none.
 */
package app.obretro;

import com.dradatro.android.results.features.trainingplan.obretro.ObreTroRepoImpl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ObreTroCallable implements Callable {
    public final ObreTroRepoImpl repo;
    public final String weekKey;

    public ObreTroCallable(ObreTroRepoImpl obreTroRepoImpl, String weekKey) {
        this.repo = obreTroRepoImpl;
        this.weekKey = weekKey;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.repo.getTrainingPlanModel().initTrainingPlanWeeks(this.weekKey);
        return Unit.INSTANCE;
    }
}
