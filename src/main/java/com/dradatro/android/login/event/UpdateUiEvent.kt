/*
 * An event class with no fields, so only its type carries meaning.
 */
package com.dradatro.android.login.event

class UpdateUiEvent
