/*
 * Turns the user's gender into promotion-card data for the workout creator and exposes it as
 * LiveData. Work starts in init, inside viewModelScope, so collection stops when the ViewModel is
 * cleared. The gender flow is collected on the injected dispatcher. Every emitted gender rebuilds
 * the whole card from string resources and a gender-specific drawable, and the result replaces the
 * previous value in promotionData.
 */
package com.dradatro.android.results.features.main.workoutstab.workoutcreator

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.constants.Gender
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkoutCreatorViewModel(
    application: Application,
    private val userRepo: UserRepo,
    private val workoutTabTracker: WorkoutTabTracker,
    private val dispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    /**
     * Holds the latest card; it stays empty until the gender flow emits once.
     */
    private val _promotionData = MutableLiveData<RtPromotionCompactData>()
    val promotionData: LiveData<RtPromotionCompactData>
        get() = _promotionData

    init {
        viewModelScope.launch {
            withContext(dispatcher) {
                userRepo.user.gender.asFlow().collect { genderChoice ->
                    val context = getApplication<Application>()
                    val title = context.getString(R.string.workouts_tab_workout_creator_title)
                    val subtitle = context.getString(R.string.workouts_tab_workout_creator_subtitle)
                    val cta = context.getString(R.string.workouts_tab_workout_creator_cta)
                    // Because the when is used as an expression it must be exhaustive, so a new
                    // Gender value would need its own branch here. Prefer-not-to-say shares the
                    // male image.
                    val drawable = when (genderChoice) {
                        Gender.MALE, Gender.PREFER_NOT_TO_SAY -> context.getDrawable(R.drawable.img_promo_view_wc_m)
                        Gender.FEMALE -> context.getDrawable(R.drawable.img_promo_view_wc_f)
                    }
                    // Only the title, subtitle, call to action and drawable come from this code.
                    // The remaining constructor slots are passed as null or 0.
                    val data = RtPromotionCompactData(
                        null,
                        title,
                        subtitle,
                        cta,
                        null,
                        drawable,
                        null,
                        0,
                        0
                    )

                    // Each emission overwrites the previous card, so observers only ever see the
                    // card for the most recent gender.
                    _promotionData.value = data
                }
            }
        }
    }
}
