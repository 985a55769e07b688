package com.dradatro.android.maps.base.model;

/**
 * Enum for all possible different map types.
 */
public enum RtMapType {
    /**
     * Declaration order fixes each constant's ordinal(); reordering changes any mapping based on
     * it.
     */
    NORMAL,
    SATELLITE,
    HYBRID,
    TERRAIN
}
