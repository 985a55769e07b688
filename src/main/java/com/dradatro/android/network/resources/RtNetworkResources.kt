package com.dradatro.android.network.resources

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.base.util.wrapCall
import com.dradatro.android.network.resources.data.assessmenttest.AssessmentTestStructure
import com.dradatro.android.network.resources.data.assessmenttest.toDomainObject
import com.dradatro.android.network.resources.data.assessmenttest.toNetworkObject
import com.dradatro.android.network.resources.data.sharingphotos.SharingPhotoStructure
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusStructure
import com.dradatro.android.network.resources.data.trainingplanstatuses.toDomainObject
import com.dradatro.android.network.resources.data.trainingplanstatuses.toNetworkObject
import com.dradatro.android.network.resources.data.trainingweek.TrainingWeekStructure
import com.dradatro.android.network.resources.data.trainingweek.toDomainObject
import com.dradatro.android.network.resources.data.trainingweek.toNetworkObject
import com.dradatro.android.network.resources.domain.AssessmentTest
import com.dradatro.android.network.resources.domain.TrainingPlanStatuses
import com.dradatro.android.network.resources.domain.TrainingWeekNetwork
import retrofit2.Call

/**
 * Exposes JvmStatic entry points so Java callers can use them as static methods; this object keeps
 * no state of its own.
 */
object RtNetworkResources {
    /**
     * Implements ResourcesEndpoint by delegation. The base class is built for
     * ResourcesCommunication with the given configuration, and every override casts
     * communication.communicationInterface to ResourcesEndpoint, so that object must implement
     * ResourcesEndpoint or each call throws ClassCastException.
     */
    internal class RtNetworkResourcesInternal(configuration: RtNetworkConfiguration) : RtNetworkWrapper<ResourcesCommunication>(ResourcesCommunication::class.java, configuration), ResourcesEndpoint {

        companion object {
            /**
             * Has no backing field: each read asks RtNetworkWrapper.get for the object kept under
             * this class and casts it. A null or differently typed result makes the cast throw at
             * the first request that reads it.
             */
            val instance: RtNetworkResourcesInternal
                get() = RtNetworkWrapper.get(RtNetworkResourcesInternal::class.java) as RtNetworkResourcesInternal
        }

        /**
         * Path identifiers and body are passed straight through; the Call is returned as the
         * endpoint gives it, and executing or enqueueing it is left to the caller.
         */
        override fun createAssessmentTestV1(userId: String, trainingPlanStatusId: String, body: AssessmentTestStructure): Call<AssessmentTestStructure> {
            return (communication.communicationInterface as ResourcesEndpoint).createAssessmentTestV1(userId, trainingPlanStatusId, body)
        }

        override fun createSharingPhotoV1(userId: String, body: SharingPhotoStructure): Call<SharingPhotoStructure> {
            return (communication.communicationInterface as ResourcesEndpoint).createSharingPhotoV1(userId, body)
        }

        override fun createTrainingPlanStatusV1(userId: String, body: TrainingPlanStatusStructure): Call<TrainingPlanStatusStructure> {
            return (communication.communicationInterface as ResourcesEndpoint).createTrainingPlanStatusV1(userId, body)
        }

        override fun createTrainingWeekV1(userId: String, trainingPlanStatusId: String, body: TrainingWeekStructure): Call<TrainingWeekStructure> {
            return (communication.communicationInterface as ResourcesEndpoint).createTrainingWeekV1(userId, trainingPlanStatusId, body)
        }

        override fun getTrainingPlanStatusV1(userId: String, trainingPlanStatusId: String): Call<TrainingPlanStatusStructure> {
            return (communication.communicationInterface as ResourcesEndpoint).getTrainingPlanStatusV1(userId, trainingPlanStatusId)
        }

        /**
         * The filter map is handed over unchanged, so an empty map is forwarded as is. The
         * response is typed as a single TrainingPlanStatusStructure, not a list.
         */
        override fun getTrainingPlanStatusesV1(userId: String, filter: Map<String, String>): Call<TrainingPlanStatusStructure> {
            return (communication.communicationInterface as ResourcesEndpoint).getTrainingPlanStatusesV1(userId, filter)
        }

        override fun updateAssessmentTestV1(userId: String, trainingPlanStatusId: String, assessmentTestId: String, body: AssessmentTestStructure): Call<AssessmentTestStructure> {
            return (communication.communicationInterface as ResourcesEndpoint).updateAssessmentTestV1(userId, trainingPlanStatusId, assessmentTestId, body)
        }

        override fun updateTrainingPlanStatusV1(userId: String, trainingPlanStatusId: String, body: TrainingPlanStatusStructure): Call<TrainingPlanStatusStructure> {
            return (communication.communicationInterface as ResourcesEndpoint).updateTrainingPlanStatusV1(userId, trainingPlanStatusId, body)
        }

        override fun updateTrainingWeekV1(userId: String, trainingPlanStatusId: String, trainingWeekId: String, body: TrainingWeekStructure): Call<TrainingWeekStructure> {
            return (communication.communicationInterface as ResourcesEndpoint).updateTrainingWeekV1(userId, trainingPlanStatusId, trainingWeekId, body)
        }
    }

    /**
     * Example: createTrainingWeek("u1", "s1", week) converts week to a TrainingWeekStructure and
     * calls createTrainingWeekV1("u1", "s1", structure). It returns a Call whose body, once the
     * request completes, is that structure mapped back to TrainingWeekNetwork.
     */
    @JvmStatic
    fun createTrainingWeek(userId: String, trainingPlanStatusId: String, trainingWeek: TrainingWeekNetwork): Call<TrainingWeekNetwork?> {
        return trainingWeek
                .toNetworkObject()
                .let { RtNetworkResourcesInternal.instance.createTrainingWeekV1(userId, trainingPlanStatusId, it).wrapCall { it?.toDomainObject() } }
    }

    /**
     * Follows the same convert, forward and map-back order. The trainingPlanStatusId goes
     * alongside the body and is not read from the status object here.
     */
    @JvmStatic
    fun updateTrainingPlanStatus(userId: String, trainingPlanStatusId: String, trainingPlanStatus: TrainingPlanStatuses): Call<TrainingPlanStatuses?> {
        return trainingPlanStatus
                .toNetworkObject()
                .let { RtNetworkResourcesInternal.instance.updateTrainingPlanStatusV1(userId, trainingPlanStatusId, it).wrapCall { it?.toDomainObject() } }
    }

    @JvmStatic
    fun createTrainingPlanStatus(userId: String, trainingPlanStatus: TrainingPlanStatuses): Call<TrainingPlanStatuses?> {
        return trainingPlanStatus
                .toNetworkObject()
                .let { RtNetworkResourcesInternal.instance.createTrainingPlanStatusV1(userId, it).wrapCall { it?.toDomainObject() } }
    }

    /**
     * Both identifiers go in as separate arguments, and this function does not compare them with
     * the assessment test's contents. The caller must pass the IDs that belong to it.
     */
    @JvmStatic
    fun updateAssessmentTest(userId: String, trainingPlanStatusId: String, assessmentTestId: String, assessmentTest: AssessmentTest): Call<AssessmentTest?> {
        return assessmentTest
                .toNetworkObject()
                .let { RtNetworkResourcesInternal.instance.updateAssessmentTestV1(userId, trainingPlanStatusId, assessmentTestId, it).wrapCall { it?.toDomainObject() } }
    }

    @JvmStatic
    fun updateTrainingWeek(userId: String, trainingPlanStatusId: String, trainingWeekId: String, trainingWeek: TrainingWeekNetwork): Call<TrainingWeekNetwork?> {
        return trainingWeek
                .toNetworkObject()
                .let { RtNetworkResourcesInternal.instance.updateTrainingWeekV1(userId, trainingPlanStatusId, trainingWeekId, it).wrapCall { it?.toDomainObject() } }
    }

    /**
     * Creation takes no assessmentTestId; only the owning user and training plan status identify
     * where the new test goes.
     */
    @JvmStatic
    fun createAssessmentTest(userId: String, trainingPlanStatusId: String, assessmentTest: AssessmentTest): Call<AssessmentTest?> {
        return assessmentTest
                .toNetworkObject()
                .let { RtNetworkResourcesInternal.instance.createAssessmentTestV1(userId, trainingPlanStatusId, it).wrapCall { it?.toDomainObject() } }
    }

    /**
     * There is no request body, so there is no toNetworkObject step; only the response is mapped,
     * and a null body gives a null TrainingPlanStatuses.
     */
    @JvmStatic
    fun getTrainingPlanStatuses(userId: String, filter: Map<String, String>): Call<TrainingPlanStatuses?> {
        return RtNetworkResourcesInternal.instance.getTrainingPlanStatusesV1(userId, filter).wrapCall { it?.toDomainObject() }
    }
}
