/*
 * NoInternetViewState uses INTERNET, and GenericErrorViewState uses GENERAL.
 */
package com.dradatro.android.hdc.view

enum class HDCErrorType {
    INTERNET, GENERAL;
}
