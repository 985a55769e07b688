/*
 * Two error kinds, NoInternet and General.
 */
package com.dradatro.android.adidascommunity.list.viewmodel;

public enum ErrorType {
    NoInternet, General
}
