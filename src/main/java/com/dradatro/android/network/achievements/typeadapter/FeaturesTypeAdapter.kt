/*
 * Gson deserializer that turns one feature JSON object into a Feature, choosing the attributes
 * class from its type string so that later code can cast the attributes by type.
 */
package com.dradatro.android.network.achievements.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dradatro.android.network.achievements.data.attributes.AchievementsAttributes.Feature
import com.dradatro.android.network.achievements.data.attributes.features.ChallengeAttributes
import com.dradatro.android.network.achievements.data.attributes.features.FeatureAttributes
import com.dradatro.android.network.achievements.data.attributes.features.RaceAttributes
import com.dradatro.android.network.achievements.data.attributes.features.SportActivityAttributes
import com.dradatro.android.network.achievements.data.attributes.features.UnknownFeatureAttributes
import java.lang.reflect.Type

internal class FeaturesTypeAdapter : JsonDeserializer<Feature> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Feature {
        val jsonObject = json?.asJsonObject ?: JsonObject()
        val modelType = jsonObject["type"].asString
        // Types not in the table fall back to UnknownFeatureAttributes, so an unfamiliar feature
        // still parses instead of failing.
        val attributesClass = FEATURE_CLASSES[modelType] ?: UnknownFeatureAttributes::class.java
        // Attributes stay null when the object has no attributes key or no context is given;
        // otherwise the context parses them into the chosen class.
        return Feature(
            modelType,
            if (jsonObject.has("attributes")) context?.deserialize<FeatureAttributes>(jsonObject["attributes"], attributesClass) else null
        )
    }

    companion object {
        /**
         * Keys must match the type strings the achievements mapper searches for.
         */
        private val FEATURE_CLASSES = mapOf(
            "challenge_event" to ChallengeAttributes::class.java,
            "race_event" to RaceAttributes::class.java,
            "sport_activities" to SportActivityAttributes::class.java
        )
    }
}
