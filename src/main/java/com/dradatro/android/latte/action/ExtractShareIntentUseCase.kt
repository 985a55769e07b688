/*
 * Declares an empty class with no members, which ActionHandler creates once.
 */
package com.dradatro.android.latte.action

class ExtractShareIntentUseCase() {

}
