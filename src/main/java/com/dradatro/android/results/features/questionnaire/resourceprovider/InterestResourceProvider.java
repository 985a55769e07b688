/*
 * Supplies the interest question of the questionnaire as a title string resource and a fixed set
 * of four answer boxes. Each box carries a string key, a label string resource, a null third
 * argument, an icon drawable and the trailing value 4.
 */
package com.dradatro.android.results.features.questionnaire.resourceprovider;

import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData;
import com.dradatro.android.results.lite.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;

public final class InterestResourceProvider implements QuestionnaireResourceProvider {
    @Override // com.dradatro.android.results.features.questionnaire.resourceprovider.QuestionnaireResourceProvider
    public int getQuestionResId() {
        return R.string.post_reg_onboarding_interest_title;
    }

    @Override // com.dradatro.android.results.features.questionnaire.resourceprovider.QuestionnaireResourceProvider
    public List<RtSelectionBoxData> getAnswers() {
        // The array is rebuilt on every call, so each caller gets new RtSelectionBoxData objects.
        // The string keys are what distinguish the answers from one another.
        RtSelectionBoxData[] answers = {new RtSelectionBoxData("train_for_a_competition", R.string.post_reg_onboarding_interest_option_1, null, R.drawable.ic_cup, 4), new RtSelectionBoxData("connect_with_others", R.string.post_reg_onboarding_interest_option_2, null, R.drawable.ic_groups, 4), new RtSelectionBoxData("form_healthy_habits", R.string.post_reg_onboarding_interest_option_3, null, R.drawable.ic_values_heartrate, 4), new RtSelectionBoxData("learn_about_nutrition", R.string.post_reg_onboarding_interest_option_4, null, R.drawable.ic_apple, 4)};
        // The array always holds four entries, so Arrays.asList is chosen and the EmptyList
        // fallback never applies. That list is then passed through RxJavaPlugins.b before it is
        // returned.
        return RxJavaPlugins.b(answers.length > 0 ? Arrays.asList(answers) : EmptyList.INSTANCE);
    }
}
