/*
 * Fifteen minutes in milliseconds (900000), the maximum age each put records.
 */
package com.lorvidex.latte.cache

import java.util.concurrent.TimeUnit

val maxAgeMilliseconds = TimeUnit.MINUTES.toMillis(15)
