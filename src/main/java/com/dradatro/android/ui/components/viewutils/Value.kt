/*
 * Wrapper that lets a possibly null value travel through an Rx subject.
 */
package com.dradatro.android.ui.components.viewutils

class Value<out T>(val value: T)
