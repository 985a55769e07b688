/*
 * Builds the workout feature's stores and repositories as delegated properties of a
 * ServiceLocator, each built by the lambda handed to singleton or factory. Repositories read their
 * store through this locator's own store properties, so two repositories that name the same
 * property (workoutStore, soldaVikStore) get whatever instance that delegate returns. The
 * personalized list repository and the workout list repository reach out to Locator.instance
 * instead, for the training database, the user guid and the workout list store.
 */
package com.dradatro.android.results.features.workoutv2

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.db.CustomWorkoutStore
import com.dradatro.android.results.features.personalizedworkoutlist.db.PersonalizedWorkoutListRepo
import com.dradatro.android.results.features.personalizedworkoutlist.db.PersonalizedWorkoutListRepoImpl
import com.dradatro.android.results.features.soldavik.db.BlockingSoldaVikRepo
import com.dradatro.android.results.features.soldavik.db.BlockingSoldaVikRepoImpl
import com.dradatro.android.results.features.soldavik.db.SoldaVikRepo
import com.dradatro.android.results.features.soldavik.db.SoldaVikRepoImpl
import com.dradatro.android.results.features.soldavik.db.SoldaVikStore
import com.dradatro.android.results.features.workoutlist.db.WorkoutListRepo
import com.dradatro.android.results.features.workoutlist.db.WorkoutListRepoImpl
import com.dradatro.android.results.features.workoutlist.db.WorkoutListStore
import com.dradatro.android.results.features.workoutv2.db.BaseWorkoutStore
import com.dradatro.android.results.features.workoutv2.db.WorkoutStore
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepoImpl
import com.dradatro.android.results.features.workoutv2.domain.BlockingWorkoutRepo
import com.dradatro.android.results.features.workoutv2.domain.BlockingWorkoutRepoImpl
import com.dradatro.android.results.features.workoutv2.domain.CustomWorkoutRepoImpl
import com.dradatro.android.results.features.workoutv2.domain.WorkoutPromotionRepo
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepoImpl
import com.dradatro.android.util.di.ServiceLocator

class WorkoutLocator : ServiceLocator() {

    /**
     * Stores take no constructor arguments, so they can be built before any repository that needs
     * them.
     */
    val workoutStore: WorkoutStore by singleton { WorkoutStore() }
    val soldaVikStore: SoldaVikStore by singleton { SoldaVikStore() }
    val baseWorkoutStore: BaseWorkoutStore by singleton { BaseWorkoutStore() }
    val customWorkoutStore: CustomWorkoutStore by singleton { CustomWorkoutStore() }

    val workoutRepo: WorkoutRepo by singleton { WorkoutRepoImpl(workoutStore) }
    /**
     * The guid is read once, when this lambda runs, and passed to the constructor as a plain
     * value.
     */
    val personalizedWorkoutListRepo: PersonalizedWorkoutListRepo by singleton { PersonalizedWorkoutListRepoImpl(Locator.instance.trainingDatabase.personalizedWorkoutListQueries, Locator.instance.userRepo.guid) }
    val soldaVikRepo: SoldaVikRepo by singleton { SoldaVikRepoImpl(soldaVikStore) }
    val allWorkoutRepo: AllWorkoutRepo by singleton { AllWorkoutRepoImpl(baseWorkoutStore) }
    /**
     * Declared as the concrete CustomWorkoutRepoImpl rather than an interface, so callers see
     * every public member of the implementation.
     */
    val customWorkoutRepo: CustomWorkoutRepoImpl by singleton { CustomWorkoutRepoImpl(customWorkoutStore) }
    // Resolves the store through the app-wide locator instead of this instance
    val workoutListRepo: WorkoutListRepo by singleton { WorkoutListRepoImpl(Locator.instance.workoutLocator.workoutListStore) }

    /**
     * Built from the same workoutStore property as workoutRepo, giving a blocking view over that
     * store.
     */
    val workoutEntityStoreRepo: BlockingWorkoutRepo by singleton { BlockingWorkoutRepoImpl(workoutStore) }
    /**
     * Shares soldaVikStore with soldaVikRepo in the same way.
     */
    val soldaVikEntityStoreRepo: BlockingSoldaVikRepo by singleton { BlockingSoldaVikRepoImpl(soldaVikStore) }

    /**
     * workoutListRepo does not read this property directly but goes through
     * Locator.instance.workoutLocator.
     */
    val workoutListStore: WorkoutListStore by singleton { WorkoutListStore() }
    /**
     * The only property here declared with factory rather than singleton, and its constructor
     * takes no dependencies.
     */
    val workoutPromotionRepo: WorkoutPromotionRepo by factory { WorkoutPromotionRepo() }
}
