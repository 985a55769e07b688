/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.dradatro.android.login.passwordlogin.ui

interface EmailPhoneLoginPagerListener
