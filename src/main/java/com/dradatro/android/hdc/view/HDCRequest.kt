/*
 * Tells which request an error belongs to: opting in or out.
 */
package com.dradatro.android.hdc.view

enum class HDCRequest {
    OPTIN, OPTOUT;
}
