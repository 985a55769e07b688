package com.dradatro.android.webservice.data.deviceinformation;

/**
 * One entry of the firmwares that the server lists as compatible with a device.
 */
public class CompatibleFirmwares {
}
