/*
 * Builds the data for the workout creator promotion card and keeps it current. On creation it
 * starts collecting the user's gender as a flow on the IO dispatcher. For each emitted value it
 * posts a freshly built promotion object into promoData, so observers get a new value each time
 * the gender changes.
 */
package com.dradatro.android.results.features.main.workoutstab.workoutcreator

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.constants.Gender
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkoutCreatorCardViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created directly rather than passed in, so each view model instance holds its own UserRepo.
     */
    private val userRepo = UserRepo()
    val workoutTabTracker = WorkoutTabTracker()

    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    val promoData = MutableLiveData<RtPromotionCompactData>()

    init {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                // Suspends here until the flow completes or viewModelScope is cancelled when the
                // view model is cleared.
                userRepo.user.gender.asFlow().collect { gender ->
                    // collected on the IO dispatcher, so the value is posted
                    promoData.postValue(RtPromotionCompactData.RtPromotionCompactDataBuilder().run {
                        description = getApplication<Application>().getString(R.string.workouts_tab_workout_creator_subtitle)
                        subtitle = getApplication<Application>().getString(R.string.workouts_tab_workout_creator_title)
                        actionText = getApplication<Application>().getString(R.string.workouts_tab_workout_creator_cta)
                        // PREFER_NOT_TO_SAY reuses the MALE image, so only FEMALE gets a distinct
                        // drawable.
                        icon = when (gender) {
                            Gender.MALE -> ContextCompat.getDrawable(getApplication(), R.drawable.img_promo_view_wc_m)
                            Gender.FEMALE -> ContextCompat.getDrawable(getApplication(), R.drawable.img_promo_view_wc_f)
                            Gender.PREFER_NOT_TO_SAY -> ContextCompat.getDrawable(getApplication(), R.drawable.img_promo_view_wc_m)
                        }
                        // Zero is never a valid Android resource ID, so no real background
                        // resource is supplied.
                        backgroundRes = 0
                        build()
                    })
                }
            }
        }
    }
}
