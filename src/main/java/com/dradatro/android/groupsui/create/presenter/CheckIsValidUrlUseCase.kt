/*
 * Declares an interface with no members, which the group creation presenter takes as a dependency.
 */
package com.dradatro.android.groupsui.create.presenter

interface CheckIsValidUrlUseCase
