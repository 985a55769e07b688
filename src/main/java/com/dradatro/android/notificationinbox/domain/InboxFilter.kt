package com.dradatro.android.notificationinbox.domain

internal interface InboxFilter<T> {
    /**
     * Both the input and the result may be null. Because of `out T`, a list of a subtype of T can
     * be passed.
     */
    fun filter(items: MutableList<out T>?): MutableList<T>?
}
