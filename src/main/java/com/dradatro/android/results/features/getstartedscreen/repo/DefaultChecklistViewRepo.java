/*
 * Builds the fixed list of checklist elements for the get-started screen: goal, level and
 * interests. Each element pairs a title string and a layout with the matching option repository
 * passed into the constructor.
 */
package com.dradatro.android.results.features.getstartedscreen.repo;

import com.dradatro.android.results.features.getstartedscreen.adapter.options.repo.UserGoalRepo;
import com.dradatro.android.results.features.getstartedscreen.adapter.options.repo.UserInterestRepo;
import com.dradatro.android.results.features.getstartedscreen.adapter.options.repo.UserLevelRepo;
import com.dradatro.android.results.features.getstartedscreen.data.ChecklistViewElement;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;
import java.util.List;

public final class DefaultChecklistViewRepo {
    public final UserGoalRepo goalRepo;
    public final UserInterestRepo interestRepo;
    public final UserLevelRepo levelRepo;

    public DefaultChecklistViewRepo(UserGoalRepo goalRepo, UserInterestRepo interestRepo, UserLevelRepo levelRepo) {
        this.goalRepo = goalRepo;
        this.interestRepo = interestRepo;
        this.levelRepo = levelRepo;
    }

    /**
     * Returns a new mutable list on every call, ordered goal, level, interests. Callers may change
     * the list without affecting later calls, but the same repository instances sit in every list.
     */
    public final List<ChecklistViewElement> createElements() {
        List<ChecklistViewElement> list = new ArrayList<>();
        // All three elements share the arguments 0, 450L, false and false. They differ in title,
        // layout and repository, and in two ints: 1 and 160 here, 3 and 164 for level, 0 and 140
        // for interests.
        list.add(new ChecklistViewElement(
                R.string.post_reg_onboarding_goal_title,
                R.layout.view_gss_goal,
                0,
                1,
                450L,
                false,
                goalRepo,
                false,
                160));
        list.add(new ChecklistViewElement(
                R.string.post_reg_onboarding_level_title,
                R.layout.view_gss_level,
                0,
                3,
                450L,
                false,
                levelRepo,
                false,
                164));
        list.add(new ChecklistViewElement(
                R.string.post_reg_onboarding_interest_title,
                R.layout.view_gss_interests,
                0, 0, 450L,
                false,
                interestRepo,
                false,
                140));
        return list;
    }
}
