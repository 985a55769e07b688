/*
 * Implements the member-less interface; the create fragment builds one and passes it to its
 * presenter.
 */
package com.dradatro.android.groupsui.create.presenter

class CheckIsValidUrlUseCaseImpl : CheckIsValidUrlUseCase
