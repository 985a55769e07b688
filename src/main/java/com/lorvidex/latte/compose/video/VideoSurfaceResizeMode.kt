/*
 * Resize modes that choose which sizing modifier VideoSurface applies.
 */
package com.lorvidex.latte.compose.video

enum class VideoSurfaceResizeMode {
    FILL, FIT, ZOOM
}
