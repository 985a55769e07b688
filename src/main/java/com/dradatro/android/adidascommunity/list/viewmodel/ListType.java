/*
 * Two list kinds, GroupsEvents and UserEvents.
 */
package com.dradatro.android.adidascommunity.list.viewmodel;

public enum ListType {
    GroupsEvents,
    UserEvents
}
