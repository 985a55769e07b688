/*
 * Three ways to pick an allocation: by nearest distance, by earliest deadline with a buffer in
 * seconds, or forced by allocation or location id.
 */
package com.lorvidex.events.data

sealed class AllocationSelectionMethod {
    object Nearest : AllocationSelectionMethod()
    data class Earliest(val bufferSeconds: Long) : AllocationSelectionMethod()
    data class Forced(val allocationId: Long?, val locationId: Long?) : AllocationSelectionMethod()
}
