/*
 * Carries no message or cause; getHDC and setHDC declare it as thrown.
 */
package com.dradatro.android.network.hdc

class EmptyDataException : Exception()
