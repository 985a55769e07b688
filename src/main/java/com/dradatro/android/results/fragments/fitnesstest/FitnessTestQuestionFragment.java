/*
 * Shows one fitness-test question with its answers as check or radio buttons and reports what the
 * user picked. newInstance puts the question, its 0-based position and the total count into the
 * arguments, and onViewCreated reads them back. It shows the localized title and position, then
 * builds one CompoundButton per answer inside a new RadioGroup. Each checked change posts
 * FitnessTestAnswerSelected on the default EventBus. Callers then read getCheckedAnswers, which
 * returns the raw answer keys stored as view tags.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.results.data.FitnessTestQuestion;
import com.dradatro.android.results.events.FitnessTestAnswerSelected;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.R;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FitnessTestQuestionFragment extends ResultsFragment implements RadioGroup.OnCheckedChangeListener {
    private static final String KEY_COUNT = "count";
    private static final String KEY_POSITION = "position";
    private static final String KEY_QUESTION = "question";
    private int colorWhite;
    /**
     * Built in showAnswers, so getAnswers and getCheckedAnswers only work after onViewCreated.
     */
    RadioGroup container;
    FitnessTestQuestion question;
    @BindView(R.id.fragment_fitness_test_question_questionposition)
    TextView position;
    @BindView(R.id.fragment_fitness_test_question_container)
    ViewGroup scrollView;
    @BindView(R.id.fragment_fitness_test_question_title)
    TextView title;

    /**
     * The layout is chosen by question type. Width -1 is MATCH_PARENT, with a height of 56dp and
     * 24dp left padding. The label is localized, but the tag keeps the raw answer string, so
     * results carry keys rather than display text.
     */
    private View createAnswerView(String answer) {
        CompoundButton view;
        if (isSingleChoice()) {
            view = (CompoundButton) getActivity().getLayoutInflater().inflate(R.layout.fitness_test_question_single_choice, this.container, false);
        } else {
            view = (CompoundButton) getActivity().getLayoutInflater().inflate(R.layout.fitness_test_question_multi_choice, this.container, false);
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(-1, DeviceUtil.dpToPx(getActivity(), 56.0f)));
        view.setPadding(DeviceUtil.dpToPx(getActivity(), 24.0f), 0, 0, 0);
        view.setText(ResultsUtils.getLocalizedName(getActivity(), answer));
        view.setTag(answer);

        return view;
    }

    private int getCount() {
        return getArguments().getInt(KEY_COUNT);
    }

    private int getPosition() {
        return getArguments().getInt(KEY_POSITION);
    }

    private FitnessTestQuestion getQuestion() {
        return (FitnessTestQuestion) getArguments().getSerializable(KEY_QUESTION);
    }

    private boolean isSingleChoice() {
        // Type 0 is single choice; every other type is handled as multiple choice.
        return this.question.getType() == 0;
    }

    public static FitnessTestQuestionFragment newInstance(FitnessTestQuestion question, int position, int count) {
        FitnessTestQuestionFragment fragment = new FitnessTestQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_QUESTION, question);
        args.putInt(KEY_POSITION, position);
        args.putInt(KEY_COUNT, count);
        fragment.setArguments(args);
        return fragment;
    }

    private void showAnswers() {
        this.container = new RadioGroup(getActivity());
        this.container.setOrientation(RadioGroup.VERTICAL);

        for (String a : this.question.getAnswers()) {
            this.container.addView(createAnswerView(a));
        }

        this.scrollView.addView(this.container);
    }

    public List<String> getAnswers() {
        return getCheckedAnswers();
    }

    public List<String> getCheckedAnswers() {
        List<String> answers = new ArrayList<>(this.question.getAnswers().size());
        for (int i = 0; i < this.container.getChildCount(); i++) {
            CompoundButton child = (CompoundButton) this.container.getChildAt(i);
            if (child.isChecked()) {
                answers.add((String) child.getTag());
            }
        }
        // Only a multiple-choice question with nothing checked gets "none", giving ["none"]. An
        // unanswered single-choice question returns an empty list.
        if (!(isSingleChoice() || answers.size() != 0)) {
            answers.add("none");
        }
        return answers;
    }

    public String getQuestionId() {
        return this.question.getId();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        EventBus.getDefault().post(new FitnessTestAnswerSelected());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.question = getQuestion();

        this.title.setText(ResultsUtils.getLocalizedName(getActivity(), this.question.getId()));
        // Position is stored 0-based, so position 2 with count 5 shows as 3 of 5.
        this.position.setText(String.format(getString(R.string.schedule_anamnesis_activity_fitness_test_position), new Object[]{Integer.valueOf(getPosition() + 1), Integer.valueOf(getCount())}));
        showAnswers();
        // From here on, every checked change in the group posts an answer event.
        this.container.setOnCheckedChangeListener(this);
        this.colorWhite = ContextCompat.getColor(getActivity(), R.color.white);
    }
}
