package com.dradatro.android.results.features.personalizedworkoutlist

import com.dradatro.android.network.workouts.RtNetworkWorkouts
import com.dradatro.android.network.workouts.domain.NetworkPersonalizedWorkoutList
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.personalizedworkoutlist.db.PersonalizedWorkoutListRepo
import com.dradatro.android.results.features.personalizedworkoutlist.domain.PersonalizedWorkoutList
import com.dradatro.android.results.features.workoutlist.domain.toWorkoutLink
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import java.util.Locale
import kotlinx.coroutines.CancellationException

fun NetworkPersonalizedWorkoutList.toPersonalizedWorkoutList(timestamp: Long): PersonalizedWorkoutList {
    // Items that can't become a WorkoutLink are dropped, so links may be shorter than items.
    val links = items.mapNotNull { it.toWorkoutLink(timestamp, id) }
    return PersonalizedWorkoutList(id, name, locale, userId, links, uiSection)
}

/**
 * Fetches the user's personalized workout lists page by page and stores them: the first page replaces the
 * user's stored lists, the later pages are added to them. There is no guard interval for these lists, so
 * [update] fetches on every call; [force] (developer settings) is the same fetch. Both tell whether the
 * fetch succeeded.
 */
class UpdatePersonalizedWorkoutListsUseCase(
    private val repo: PersonalizedWorkoutListRepo = Locator.workoutLocator.personalizedWorkoutListRepo,
    private val userRepo: UserRepo = UserServiceLocator.userRepo,
) {
    suspend fun update(force: Boolean): Boolean {
        if (!userRepo.isUserLoggedIn()) return true
        return try {
            var firstPage = true
            RtNetworkWorkouts.getPersonalizedWorkoutList(userRepo.guid(), Locale.getDefault().language).collect { page ->
                val lists = ArrayList(page.map { it.toPersonalizedWorkoutList(System.currentTimeMillis()) })
                if (firstPage) repo.replacePersonalizedWorkoutLists(lists) else repo.addPersonalizedWorkoutLists(lists)
                firstPage = false
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    suspend fun force(force: Boolean): Boolean = update(force)
}
