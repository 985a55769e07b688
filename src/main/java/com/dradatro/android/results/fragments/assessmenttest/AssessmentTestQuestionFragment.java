/*
 * Shows one assessment question as a column of answer buttons and reports when an answer changes.
 * The question, its zero-based position and the question count arrive as fragment arguments.
 * onViewCreated reads them and builds a RadioGroup with one button per answer inside the bound
 * scroll container. Single-choice questions (type 0) rely on the group's listener, while
 * multiple-choice buttons each get their own listener; both post AssessmentTestAnswerSelected on
 * the default EventBus. getSelectedAnswers and getQuestionId read the built group and the loaded
 * question, so they need the view to have been created first.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.data.AssessmentTestQuestion;
import com.dradatro.android.results.events.AssessmentTestAnswerSelected;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.util.ResultsUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AssessmentTestQuestionFragment extends ResultsFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(2131821261)
    TextView titleView;
    @BindView(2131821262)
    TextView positionView;
    @BindView(2131820879)
    ViewGroup scrollContainer;
    RadioGroup radioGroup;
    private int whiteColor;
    AssessmentTestQuestion question;

    /**
     * The question must be Serializable to go into the Bundle. position is zero-based and is shown
     * as position + 1.
     */
    public static AssessmentTestQuestionFragment newInstance(AssessmentTestQuestion chatGPTQuestion, int position, int count) {
        AssessmentTestQuestionFragment fragment = new AssessmentTestQuestionFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("question", chatGPTQuestion);
        arguments.putInt("position", position);
        arguments.putInt("count", count);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        question = getQuestionArgument();
        titleView.setText(ResultsUtils.a(getActivity(), question.getId()));
        // Passes the one-based position and the count to the format string; position 0 of 10
        // questions gives the arguments 1 and 10.
        positionView.setText(String.format(getString(2131298398), getPositionArgument() + 1, getCountArgument()));
        // addAnswerButtons creates radioGroup, so it has to run before the listener is set on the
        // next line.
        addAnswerButtons();
        radioGroup.setOnCheckedChangeListener(this);
        whiteColor = ContextCompat.getColor(getActivity(), R.color.white);
    }

    private void addAnswerButtons() {
        radioGroup = new RadioGroup(getActivity());
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        // Buttons follow the order of question.getAnswers(); an empty answer list gives an empty
        // group.
        for (String answer : question.getAnswers()) {
            radioGroup.addView(createAnswerView(answer));
        }
        scrollContainer.addView(radioGroup);
    }

    private View createAnswerView(String answerText) {
        CompoundButton numberButton;
        if (isSingleChoice()) {
            numberButton = (CompoundButton) getActivity().getLayoutInflater().inflate(2130968903, radioGroup, false);
        } else {
            numberButton = (CompoundButton) getActivity().getLayoutInflater().inflate(2130968902, radioGroup, false);
            // Every toggle, check or uncheck, posts a new event, so subscribers hear about
            // deselections too.
            numberButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    EventBus.getDefault().post(new AssessmentTestAnswerSelected());
                }
            });
        }
        // Each button spans the group's width. Its height comes from CommonUtils.a(activity, 56)
        // and its left padding from CommonUtils.a(activity, 24).
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtils.a(getActivity(), 56));
        numberButton.setLayoutParams(params);
        numberButton.setPadding((int) CommonUtils.a(getActivity(), 24), 0, 0, 0);
        numberButton.setText(ResultsUtils.a(getActivity(), answerText));
        // The tag keeps the raw answer string while the label shows ResultsUtils.a's text for it;
        // getSelectedAnswers returns tags, not labels.
        numberButton.setTag(answerText);
        return numberButton;
    }

    public List<String> getSelectedAnswers() {
        // The capacity is the answer count, which is the most entries the list can reach.
        List<String> selectedAnswers = new ArrayList<>(question.getAnswers().size());
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            CompoundButton selectedButton = (CompoundButton) radioGroup.getChildAt(i);
            if (selectedButton.isChecked()) {
                selectedAnswers.add((String) selectedButton.getTag());
            }
        }
        // An empty multiple-choice selection yields the single entry "none", while an empty
        // single-choice selection stays an empty list.
        if (!isSingleChoice() && selectedAnswers.size() == 0) {
            selectedAnswers.add("none");
        }
        return selectedAnswers;
    }

    private boolean isSingleChoice() {
        // Only type 0 is single choice; any other type value is handled as multiple choice.
        return question.getType() == 0;
    }

    private AssessmentTestQuestion getQuestionArgument() {
        return (AssessmentTestQuestion) getArguments().getSerializable("question");
    }

    private int getPositionArgument() {
        return getArguments().getInt("position");
    }

    private int getCountArgument() {
        return getArguments().getInt("count");
    }

    public String getQuestionId() {
        return question.getId();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group calls this when its checked button changes, which covers the single-choice
        // buttons.
        EventBus.getDefault().post(new AssessmentTestAnswerSelected());
    }
}
