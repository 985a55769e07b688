/*
 * Shows a before/after upsell page. A static list of people stats is filled once, when the class
 * loads, in an order chosen by ResultsUtils.isMale at that moment. On view creation it sets up the
 * optional pager and picks one of two header strings. The layout and image resource ids are
 * supplied through NorviVioFragment overrides.
 */
package com.dradatro.android.results.features.upselling.modules;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.results.features.upselling.PeoplesStatsAdapter;
import com.dradatro.android.results.features.upselling.NorviVioBeforeAfterView;
import com.dradatro.android.results.features.upselling.base.NorviVioFragment;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;
import java.util.List;

public class NorviVioBeforeAfterFragment extends NorviVioFragment {

    /**
     * Nullable because the binding looks this view up as optional. Layouts without it leave it
     * null, hence the guard in onViewCreated.
     */
    @Nullable
    @BindView(2131362448)
    NorviVioBeforeAfterView beforeAfterPagerContent;

    @BindView(R.id.fragment_premium_promotion_simple_header)
    TextView headerText;

    /**
     * Shared by every instance and filled only in the static block below. It is public and
     * mutable, so an addition from anywhere changes what all instances see.
     */
    public static final List<PeoplesStatsAdapter.PeoplesStats> items = new ArrayList<>();

    static {
        PeoplesStatsAdapter.PeoplesStats item0 = new PeoplesStatsAdapter.PeoplesStats(2131231726, 2131887591, 2131887584);

        PeoplesStatsAdapter.PeoplesStats item1 = new PeoplesStatsAdapter.PeoplesStats();

        PeoplesStatsAdapter.PeoplesStats item2 = new PeoplesStatsAdapter.PeoplesStats(2131231729, 2131887595, 2131886770);

        PeoplesStatsAdapter.PeoplesStats item3 = new PeoplesStatsAdapter.PeoplesStats(2131231731, 2131887597, 2131886771);

        new PeoplesStatsAdapter.PeoplesStats(2131231728, 2131887594, 2131886769);

        PeoplesStatsAdapter.PeoplesStats item5 = new PeoplesStatsAdapter.PeoplesStats(2131231730, 2131887596, 2131887586);

        PeoplesStatsAdapter.PeoplesStats item6 = new PeoplesStatsAdapter.PeoplesStats((byte)0);

        PeoplesStatsAdapter.PeoplesStats item7 = new PeoplesStatsAdapter.PeoplesStats(2131231733, 2131887599, 2131887588);

        PeoplesStatsAdapter.PeoplesStats item8 = new PeoplesStatsAdapter.PeoplesStats(2131231734, 2131887600, 2131887589);

        PeoplesStatsAdapter.PeoplesStats item9 = new PeoplesStatsAdapter.PeoplesStats(2131231735, 2131887592, 2131887585);

        // Both branches add the same nine entries. The male order is the other order rotated by
        // three places: it starts at item9 instead of item6. This check runs only once per class
        // load, so later instances keep the order chosen then.
        if (ResultsUtils.isMale()) {
            items.add(item9);
            items.add(item8);
            items.add(item0);
            items.add(item1);
            items.add(item3);
            items.add(item2);
            items.add(item6);
            items.add(item7);
            items.add(item5);
        } else{
            items.add(item6);
            items.add(item7);
            items.add(item5);
            items.add(item9);
            items.add(item8);
            items.add(item0);
            items.add(item1);
            items.add(item3);
            items.add(item2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skipped when the layout has no pager view, because the optional binding left the field
        // null.
        if (beforeAfterPagerContent != null) {
            beforeAfterPagerContent.setupPager();
        }

        // This unqualified isMale() is a separate call from the ResultsUtils.isMale in the static
        // block, so the header text and the list order are decided independently.
        if (isMale()) {
            headerText.setText(getString(2131887070));
        }else {
            headerText.setText(getString(2131887071));
        }
    }

    @Override
    protected int getLayoutResId() {
        return 2131558564;
    }

    /**
     * Returns the same id whatever isMale is.
     */
    @Override
    public int getImageResId(boolean isMale) {
        return 2131230907;
    }

}
