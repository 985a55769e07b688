/*
 * Defers a week start: the arguments are captured at construction, and each call forwards them
 * unchanged to startTrainingPlanWeekSynchronous. The work therefore runs on whatever thread
 * invokes the Callable.
 */
package app.obretro

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import java.time.LocalDate
import java.util.concurrent.Callable

class TrainingWeekCreateCallable(
    private val model: TrainingPlanModel,
    private val trainingPlanStatus: TrainingPlanStatus.Row,
    private val trainingWeek: TrainingWeek.Row?,
    private val scheduledDates: List<LocalDate>,
    private val weekNumber: Int,
    private val fitnessLevel: Int?,
) : Callable<TrainingWeek.Row?> {
    override fun call(): TrainingWeek.Row? {
        // The existing week and the fitness level are passed as given, and either may be null.
        return model.startTrainingPlanWeekSynchronous(
            trainingPlanStatus,
            trainingWeek,
            scheduledDates,
            weekNumber,
            fitnessLevel,
        )
    }
}
