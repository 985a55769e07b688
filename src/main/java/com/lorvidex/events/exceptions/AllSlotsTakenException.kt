package com.lorvidex.events.exceptions

/**
 * Exception is triggered when every slot of the selected allocation is taken (server error 220033).
 */
class AllSlotsTakenException : Exception()
