/*
 * Holds app, device, screen and carrier details, all as strings.
 */
package com.dradatro.android.webservice

/**
 * Generated equals and hashCode compare carrierInfo by array reference, not contents.
 */
data class RequestInfo(
	val appName: String,
	val appVersionName: String,
	val deviceVendor: String,
	val deviceName: String,
	val deviceFirmWare: String,
	val screenPixels: String,
	val carrierInfo: Array<String>)
