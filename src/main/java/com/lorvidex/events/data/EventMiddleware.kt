package com.lorvidex.events.data

/**
 * A step of a data store's action pipeline: takes an action and returns the action to pass on.
 */
typealias EventMiddleware = (EventAction) -> EventAction
