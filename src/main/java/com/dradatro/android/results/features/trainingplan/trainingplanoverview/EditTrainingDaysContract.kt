/*
 * Adapts the activity result API to start ObreTroActivity: the Boolean input becomes the
 * "isEditMode" extra, and parseResult ignores the result code and data and always yields Unit.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroActivity

class EditTrainingDaysContract : ActivityResultContract<Boolean, Unit?>() {
    override fun createIntent(context: Context, input: Boolean): Intent =
        Intent(context, ObreTroActivity::class.java).apply {
            putExtra("isEditMode", input)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Unit? = Unit
}
