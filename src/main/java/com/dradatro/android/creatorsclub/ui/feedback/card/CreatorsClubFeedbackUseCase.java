/*
 * Builds the FormData for the Creators Club feedback card from string resources. buildFormData
 * takes the title and description from this module's strings. It takes the emoji, explanation
 * header and explanation body from the feedback module's strings, and the body is formatted with
 * this module's support URL.
 */
package com.dradatro.android.creatorsclub.ui.feedback.card;

import android.content.Context;

import com.dradatro.android.creatorsclub.R;
import com.dradatro.android.feedback.feedbackform.FormData;

public final class CreatorsClubFeedbackUseCase {
    public final Context context;

    public CreatorsClubFeedbackUseCase(Context context) {
        // Only the application context is kept, so holding this use case does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    private final String getEmojiUnicode() {
        return this.context.getString(com.dradatro.android.feedback.R.string.feedback_component_detail_explanation_emoji);
    }

    private final String getExplanationBody() {
        Context context = this.context;
        // The body resource is a format string with one argument, filled with the support URL
        // string.
        return context.getString(com.dradatro.android.feedback.R.string.feedback_component_detail_explanation_body, new Object[]{context.getString(R.string.feedback_cc_support_url)});
    }

    private final String getExplanationHeader() {
        return this.context.getString(com.dradatro.android.feedback.R.string.feedback_component_detail_explanation_header);
    }

    public final FormData buildFormData(String membershipName) {
        String title = this.context.getString(R.string.feedback_card_title);
        String description = this.context.getString(R.string.feedback_card_description, membershipName);
        String explanationHeader = getExplanationHeader();
        // The third form field is always null. The rest comes from string resources, with membershipName
        // inserted into the description.
        return new FormData(title, description, null, getEmojiUnicode(), explanationHeader, getExplanationBody());
    }
}
