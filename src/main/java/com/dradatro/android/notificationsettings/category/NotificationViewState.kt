/*
 * Lists the states a notification screen can show: loading, empty, error, connectivity or loaded
 * data. Because T is covariant, the Nothing-typed states fit any NotificationViewState<T>.
 */
package com.dradatro.android.notificationsettings.category

internal sealed class NotificationViewState<out T> {
    object LoadingState : NotificationViewState<Nothing>()
    object EmptyState : NotificationViewState<Nothing>()
    object Error : NotificationViewState<Nothing>()
    data class ConnectivityState(val internetAvailable: Boolean) : NotificationViewState<Nothing>()
    data class ViewData<out T>(val data: T) : NotificationViewState<T>()
}
