package app.obretro

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import io.reactivex.functions.Action

class TrainingWeekUpdateAction(
    private val trainingWeek: TrainingWeek.Row,
    private val model: TrainingPlanModel,
) : Action {
    override fun run() {
        // endTimestamp and updatedAtLocal come from separate clock reads, so they may differ
        // by a few milliseconds.
        trainingWeek.endTimestamp = System.currentTimeMillis()
        val repository = model.repo
        val currentTimeMillis = System.currentTimeMillis()
        trainingWeek.isUpdatedLocal = true
        trainingWeek.updatedAtLocal = currentTimeMillis
        repository.contentManager.updateTrainingWeek(trainingWeek)
    }
}
