package com.dradatro.android.results.features.garrivik.container;

/**
 * The empty marker class javac makes for the synthetic constructor argument of
 * GarriVikContainerContract$ViewViewProxy's view actions; it has no members and is never instantiated.
 */
class GarriVikContainerContract$ViewViewProxy$1 {
}
