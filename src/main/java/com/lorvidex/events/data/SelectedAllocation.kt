package com.lorvidex.events.data

import com.lorvidex.events.model.EventAllocationModel
import com.lorvidex.events.model.EventLocationModel

/**
 * Selected [EventAllocationModel] along with its matching [EventLocationModel], if any
 */
data class SelectedAllocation(val allocation: EventAllocationModel, val location: EventLocationModel?)
