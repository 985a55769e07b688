/*
 * Fixes CommunicationStructure's type parameters so that a featured-workout response parses its
 * resources with FeaturedWorkoutAttributes, alongside plain Attributes, Meta and
 * CommunicationError.
 */
package com.dradatro.android.network.workouts.data.featuredworkouts;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

public final class FeaturedWorkoutStructure
        extends CommunicationStructure<FeaturedWorkoutAttributes, Attributes, Meta, CommunicationError> {
}
