package app.obretro

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import io.reactivex.functions.Action

class TrainingWeekUpdateAction(
    private val trainingWeek: TrainingWeek.Row,
    private val model: TrainingPlanModel,
) : Action {
    override fun run() {
        // scheduleUpdatedAt and updatedAtLocal come from separate clock reads, so they may differ
        // by a few milliseconds.
        trainingWeek.scheduleUpdatedAt = System.currentTimeMillis()
        val repository = model.repository
        val currentTimeMillis = System.currentTimeMillis()
        trainingWeek.isUpdatedLocal = true
        trainingWeek.updatedAtLocal = currentTimeMillis
        repository.database.updateTrainingWeek(trainingWeek)
    }
}
