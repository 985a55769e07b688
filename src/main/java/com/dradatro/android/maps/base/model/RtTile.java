/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.dradatro.android.maps.base.model;

public final class RtTile {
}
