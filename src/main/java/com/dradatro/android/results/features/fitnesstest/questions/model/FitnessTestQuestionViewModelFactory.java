/*
 * Lets a ViewModelProvider build a FitnessTestQuestionViewModel that carries the given question
 * id.
 */
package com.dradatro.android.results.features.fitnesstest.questions.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionViewModel;

public final class FitnessTestQuestionViewModelFactory implements ViewModelProvider.Factory {

    public final String questionId;

    public FitnessTestQuestionViewModelFactory(String questionId) {
        this.questionId = questionId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not consulted; requesting a different ViewModel type fails with
        // ClassCastException where the caller uses the result.
        return (T) new FitnessTestQuestionViewModel(questionId);
    }
}
