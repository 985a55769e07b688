/*
 * Names the two kinds of analytics entry: a screen or an event.
 */
package com.lorvidex.latte.analytics

enum class AnalyticsType {
    SCREEN,
    EVENT
}
