/*
 * Exception whose message names the email of the user that was not found.
 */
package com.dradatro.android.util

class UserDoesNotExistException(email: String) : Exception("User $email does not exist")
