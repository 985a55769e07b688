/*
 * Pager adapter that creates one onboarding page fragment per OnboardingViewItem. It also keeps a
 * list of live fragments indexed by position, which getFragmentHeight uses to report a page's
 * measured height. A fragment is recorded when getItem creates it or instantiateItem returns it.
 * destroyItem sets its slot to null, so the list can contain null gaps.
 */
package com.dradatro.android.onboarding;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dradatro.android.onboarding.data.OnboardingViewItem;

import java.util.ArrayList;
import java.util.List;

public class OnboardingAdapter extends FragmentStatePagerAdapter {
    public List<OnboardingViewItem> items;
    public List<Fragment> fragments;

    public OnboardingAdapter(FragmentManager fragmentManager, List<OnboardingViewItem> list) {
        super(fragmentManager);
        this.items = list;
        this.fragments = new ArrayList();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Fragment getItem(int position) {
        OnboardingViewItem item = this.items.get(position);
        // Item fields feed the bundle under other names: offsetY becomes "title", index becomes
        // "iconResId" and margin becomes "message". The page fragment reads these keys in
        // onCreateView.
        int title = item.offsetY;
        int iconResId = item.index;
        int message = item.margin;
        Fragment fragment = new OnboardingBottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("iconResId", iconResId);
        args.putInt("message", message);
        fragment.setArguments(args);
        // Stored at its position; getFragmentHeight reads this list by position.
        putFragment(position, fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass can return a fragment restored from saved state without calling getItem,
        // so the result is recorded here as well.
        Object object = super.instantiateItem(container, position);
        putFragment(position, (Fragment) object);
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The slot is cleared only if it still holds this same object, so a newer fragment stored
        // at the position is not wiped.
        if (position < this.fragments.size() && this.fragments.get(position) == object) {
            this.fragments.set(position, null);
        }
    }

    private void putFragment(int position, Fragment fragment) {
        // Pads with nulls so that set has a valid index. For example, with size 1 and position 3,
        // three nulls are added and then index 3 is set.
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }
        this.fragments.set(position, fragment);
    }

    /**
     * Returns 0 when the position is out of range, the slot is empty, or the fragment has no view.
     * Otherwise it returns the view's last measured height, which is 0 before the first measure
     * pass.
     */
    public int getFragmentHeight(int position) {
        List<Fragment> list = this.fragments;
        if (list == null || position >= list.size()) {
            return 0;
        }
        Fragment fragment = this.fragments.get(position);
        if (fragment == null || fragment.getView() == null) {
            return 0;
        }
        return fragment.getView().getMeasuredHeight();
    }
}
