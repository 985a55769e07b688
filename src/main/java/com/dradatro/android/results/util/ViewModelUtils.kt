/*
 * Lets code holding an AndroidViewModel get its Application without naming the type argument.
 */
package com.dradatro.android.results.util

import android.app.Application

import androidx.lifecycle.AndroidViewModel

fun AndroidViewModel.getApplication() = getApplication<Application>()
