/*
 * Shows the before-and-after promotion page: an optional pager of before/after content and a
 * header chosen by isMale. A static list of people's stats entries is built once, when the class
 * loads. Its order depends on isMaleLayout at that moment: the matching group of entries comes
 * first, then the other group. The image id is the same for either gender.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.results.adapter.PeoplesStatsAdapter;
import com.dradatro.android.results.ui.norvivio.NorviVioBeforeAfterView;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;
import java.util.List;

public class NorviVioBeforeAfterFragment extends NorviVioFragment {

    /**
     * Shared by every instance and filled only once in the static block. A later change in layout
     * gender does not reorder it, and nothing here clears it.
     */
    public static final List<PeoplesStatsAdapter.PeoplesStats> items = new ArrayList<>();

    static {
        // Nine entries are added to the list below. The entry built two lines down, with no
        // variable, is not among them.
        PeoplesStatsAdapter.PeoplesStats maleStats3 = new PeoplesStatsAdapter.PeoplesStats(2130838499, 2131428593, 2131428586);
        PeoplesStatsAdapter.PeoplesStats maleStats4 = new PeoplesStatsAdapter.PeoplesStats();
        PeoplesStatsAdapter.PeoplesStats maleStats6 = new PeoplesStatsAdapter.PeoplesStats(2130838502, 2131428597, 2131427910);
        PeoplesStatsAdapter.PeoplesStats maleStats5 = new PeoplesStatsAdapter.PeoplesStats(2130838504, 2131428599, 2131427911);
        // created but not added to the list
        new PeoplesStatsAdapter.PeoplesStats(2130838501, 2131428596, 2131427909);
        PeoplesStatsAdapter.PeoplesStats femaleStats3 = new PeoplesStatsAdapter.PeoplesStats(2130838503, 2131428598, 2131428588);
        PeoplesStatsAdapter.PeoplesStats femaleStats1 = new PeoplesStatsAdapter.PeoplesStats((byte) 0);
        PeoplesStatsAdapter.PeoplesStats femaleStats2 = new PeoplesStatsAdapter.PeoplesStats(2130838506, 2131428601, 2131428590);
        PeoplesStatsAdapter.PeoplesStats maleStats2 = new PeoplesStatsAdapter.PeoplesStats(2130838507, 2131428602, 2131428591);
        PeoplesStatsAdapter.PeoplesStats maleStats1 = new PeoplesStatsAdapter.PeoplesStats(2130838508, 2131428594, 2131428587);

        // A male layout lists six male entries (maleStats1 to maleStats6) before three female
        // ones. Otherwise the three female entries come first, followed by the six male ones.
        if (ResultsUtils.isMaleLayout()) {
            items.add(maleStats1);
            items.add(maleStats2);
            items.add(maleStats3);
            items.add(maleStats4);
            items.add(maleStats5);
            items.add(maleStats6);
            items.add(femaleStats1);
            items.add(femaleStats2);
            items.add(femaleStats3);
        } else {
            items.add(femaleStats1);
            items.add(femaleStats2);
            items.add(femaleStats3);
            items.add(maleStats1);
            items.add(maleStats2);
            items.add(maleStats3);
            items.add(maleStats4);
            items.add(maleStats5);
            items.add(maleStats6);
        }
    }
    @BindView(R.id.fragment_premium_promotion_simple_header)
    TextView headerText;

    @Override
    protected int getLayoutResId() {
        // Layout inflated for this page; it must contain the header id bound below.
        return 2130968731;
    }

    @Override
    public int getImageResId(boolean male) {
        // Ignores the male argument and returns the same image for both.
        return 2130837687;
    }
    /**
     * Bound as an optional view, so layouts without the pager leave this field null.
     */
    @Nullable
    @BindView(2132017885)
    NorviVioBeforeAfterView beforeAfterPagerContent;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check matches the optional binding: setupPager runs only when the layout
        // provides the pager.
        if (beforeAfterPagerContent != null){
            beforeAfterPagerContent.setupPager();
        }
        // The header text follows isMale rather than the isMaleLayout value that ordered the list.
        if(isMale()) {
            headerText.setText(getString(2131428110));
        } else {
            headerText.setText(getString(2131428111));
        }
    }
}
