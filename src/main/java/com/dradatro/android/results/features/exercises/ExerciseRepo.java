/*
 * Java-side form of two Kotlin suspend functions: one loads an exercise row by id, the other loads
 * a Bitmap from an image path, and each finishes through its Continuation.
 */
package com.dradatro.android.results.features.exercises;

import android.content.Context;
import android.graphics.Bitmap;

import com.dradatro.android.results.features.exercises.db.tables.Exercise;

import kotlin.coroutines.Continuation;

public interface ExerciseRepo {
    Object getExerciseById(String id, Continuation<? super Exercise.Row> continuation);

    Object getExerciseImage(Context context, String imagePath, Continuation<? super Bitmap> continuation);
}
