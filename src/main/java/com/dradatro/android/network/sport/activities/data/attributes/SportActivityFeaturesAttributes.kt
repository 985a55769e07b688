/*
 * Sealed base extended by the heart-rate, map and steps feature attribute classes.
 */
package com.dradatro.android.network.sport.activities.data.attributes

sealed class SportActivityFeaturesAttributes
