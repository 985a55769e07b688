/*
 * Sets up a BaseCommunication client for ResourcesEndpoint with JSON handling for the resource
 * kinds it returns. One hook supplies a ResourceSerializer that maps a resource type string to its
 * attributes class, covering sharing photos, training plans, training weeks, assessment tests and
 * training plan statuses. The other hook registers a deserializer for each of four structure
 * classes on the Gson builder. Both are overrides, so BaseCommunication decides when they are
 * called.
 */
package com.dradatro.android.network.resources

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.resources.data.assessmenttest.AssessmentTestAttributes
import com.dradatro.android.network.resources.data.assessmenttest.AssessmentTestStructure
import com.dradatro.android.network.resources.data.sharingphotos.SharingPhotoAttributes
import com.dradatro.android.network.resources.data.sharingphotos.SharingPhotoStructure
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanAttributes
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusAttributes
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusStructure
import com.dradatro.android.network.resources.data.trainingweek.TrainingWeekAttributes
import com.dradatro.android.network.resources.data.trainingweek.TrainingWeekStructure

class ResourcesCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<ResourcesEndpoint>(ResourcesEndpoint::class.java, configuration) {

    /**
     * Builds a new anonymous serializer on each call, and that serializer only overrides the
     * type-to-class lookup.
     */
    override fun getResourceSerializer(): ResourceSerializer {
        return object : ResourceSerializer() {
            override fun getAttributesType(resourceType: String): Class<out Attributes>? {
                // Matching is exact and case-sensitive: "training_week" yields
                // TrainingWeekAttributes, but "Training_Week" or any unlisted type yields null.
                return when (resourceType) {
                    "sharing_photo" -> SharingPhotoAttributes::class.java
                    "training_plan" -> TrainingPlanAttributes::class.java
                    "training_week" -> TrainingWeekAttributes::class.java
                    "assessment_test" -> AssessmentTestAttributes::class.java
                    "training_plan_status" -> TrainingPlanStatusAttributes::class.java
                    else -> null
                }
            }
        }
    }

    /**
     * Fixed tag string handed to the base class.
     */
    override fun getTag(): String =
        "ResourcesCommunication"

    override fun setupGsonBuilder(builder: GsonBuilder) {
        // Runs the base setup before this class adds its own adapters.
        super.setupGsonBuilder(builder)
        // Each structure class gets a CommunicationDeserializer built for that same class, so Gson
        // hands JSON for that type to it when deserializing.
        builder.registerTypeAdapter(
            AssessmentTestStructure::class.java,
            CommunicationDeserializer(AssessmentTestStructure::class.java)
        )
        builder.registerTypeAdapter(
            SharingPhotoStructure::class.java,
            CommunicationDeserializer(SharingPhotoStructure::class.java)
        )
        builder.registerTypeAdapter(
            TrainingPlanStatusStructure::class.java,
            CommunicationDeserializer(TrainingPlanStatusStructure::class.java)
        )
        builder.registerTypeAdapter(
            TrainingWeekStructure::class.java,
            CommunicationDeserializer(TrainingWeekStructure::class.java)
        )
    }
}
