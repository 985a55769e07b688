/*
 * Outcome codes, either success or a failure split into generic, disk or network causes.
 */
package com.dorberel.client;

public enum StatusEnums
{
    SUCCESS,
    FAILEDGENERIC,
    FAILEDDISK,
    FAILEDNETWORK
}
