/*
 * Pages through a list of gold benefits, one GoldBenefitFragment per page. Each page is built from
 * its benefit's image, icon, title and description, plus the three display flags shared by every
 * page.
 */
package com.dradatro.android.gold.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradatro.android.gold.data.GoldBenefit;
import com.dradatro.android.gold.fragments.GoldBenefitFragment;

import java.util.ArrayList;
import java.util.List;

public class GoldBenefitListAdapter extends FragmentPagerAdapter {
    public List<GoldBenefit> benefits;
    public final boolean showIcon;
    public final boolean showMore;
    public final boolean useSmallInline;

    /**
     * The list is kept by reference, and getCount follows its current size.
     */
    public GoldBenefitListAdapter(FragmentManager fragmentManager, ArrayList arrayList, boolean showIcon, boolean showMore, boolean useSmallInline) {
        super(fragmentManager, 0);
        this.benefits = arrayList;
        this.showIcon = showIcon;
        this.showMore = showMore;
        this.useSmallInline = useSmallInline;
    }

    @Override
    public final int getCount() {
        return this.benefits.size();
    }

    @Override
    public final Fragment getItem(int i) {
        GoldBenefit goldBenefit = this.benefits.get(i);
        return GoldBenefitFragment.newInstance(goldBenefit.imageResId, goldBenefit.iconResId, goldBenefit.title, goldBenefit.description, this.showIcon, null, null, this.showMore, this.useSmallInline);
    }

    /**
     * FragmentPagerAdapter tags and reuses page fragments by this ID. A page therefore keeps its
     * fragment while its benefit's id stays the same, even if its position changes, and benefits
     * whose ids hash alike would share one.
     */
    @Override
    public final long getItemId(int i) {
        return this.benefits.get(i).id.hashCode();
    }
}
