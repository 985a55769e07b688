/*
 * Handles a click on a gold fragment by loading a product set into it. Kind 0 always loads product
 * set 1 from GoldProvider. Any other kind first finds out whether the Play Store is installed,
 * then either opens the checkout flow or loads product set 0. The Play Store result is stored on
 * the fragment's playStoreInstalled field, which later clicks read.
 */
package app.gold.listeners;

import android.view.View;

import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.fragments.GoldBaseFragment;
import com.dradatro.android.gold.util.GoldTracker;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.user2.UserServiceLocator;

public final class GoldClickListener implements View.OnClickListener {
    public final int kind;
    public final GoldBaseFragment fragment;

    public GoldClickListener(GoldBaseFragment goldBaseFragment, int kind) {
        this.kind = kind;
        this.fragment = goldBaseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        GoldBaseFragment goldBaseFragment = this.fragment;
        switch (i) {
            case 0: {
                int defaultValue = GoldBaseFragment.DEFAULT_VALUE;
                goldBaseFragment.getClass();
                GoldTracker goldTracker = GoldTracker.getInstance();
                goldBaseFragment.getActivity();
                goldTracker.getClass();
                goldBaseFragment.setProducts(GoldProvider.from(goldBaseFragment.getContext()).load(1));
                return;
            }
            default: {
                int defaultValue = GoldBaseFragment.DEFAULT_VALUE;
                // Null means the Play Store has not been checked yet, so the check runs only on
                // the first such click and later clicks reuse the stored Boolean.
                if (goldBaseFragment.playStoreInstalled == null) {
                    goldBaseFragment.playStoreInstalled = Boolean.valueOf(GoldUtils.isPlayStoreInstalled(goldBaseFragment.getActivity()));
                }
                if (!goldBaseFragment.playStoreInstalled.booleanValue()) {
                    // Without the Play Store, checkout is opened with the user repository and no
                    // products are loaded.
                    GoldUtils.openCheckout(goldBaseFragment.getActivity(), UserServiceLocator.getUserRepo());
                    return;
                } else {
                    GoldTracker goldTracker = GoldTracker.getInstance();
                    goldBaseFragment.getActivity();
                    goldTracker.getClass();
                    goldBaseFragment.setProducts(GoldProvider.from(goldBaseFragment.getContext()).load(0));
                    return;
                }
            }
        }
    }
}
