/*
 * Supplies the RtTile for the given x, y and zoom values.
 */
package com.dradatro.android.maps.base.model;

public interface RtTileProvider {
    RtTile getTile(int x, int y, int zoom);
}
