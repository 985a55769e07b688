/*
 * A callback that receives the full current text each time the text changes.
 */
package com.dradatro.android.results.features.questionnaire.view

interface TextChangeListener {
    fun onTextChanged(text: String)
}
