/*
 * Reads EventMetadata from a metadata map, or null if absent.
 */
package com.lorvidex.latte.context

import com.lorvidex.events.latte.EventMetadata

internal fun Map<Class<*>, LatteFlowMetadata>.getEventMetadata() = this[EventMetadata::class.java] as? EventMetadata
