package com.lorvidex.latte.contentblock

/**
 * Group 1 captures the id, e.g. "contentBlock.header.state" gives "header".
 */
internal val stateRegex = Regex("contentBlock.([^.]+).state")
