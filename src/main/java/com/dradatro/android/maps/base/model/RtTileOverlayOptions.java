/*
 * Declares no fields or methods, so its instances carry no options.
 */
package com.dradatro.android.maps.base.model;

public final class RtTileOverlayOptions {
}
