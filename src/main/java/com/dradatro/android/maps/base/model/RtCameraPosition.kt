/*
 * Empty abstract base type for a map camera position, extended per provider.
 */
package com.dradatro.android.maps.base.model

abstract class RtCameraPosition
