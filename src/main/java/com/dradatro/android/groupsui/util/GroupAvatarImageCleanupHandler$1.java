/*
 * Declares an empty public class with no fields or methods.
 */
package com.dradatro.android.groupsui.util;

public class GroupAvatarImageCleanupHandler$1 {}
