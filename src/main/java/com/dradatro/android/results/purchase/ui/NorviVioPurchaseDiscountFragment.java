/*
 * Fixed discount-promotion paywall screen on top of NorviVioPurchaseFragment. It sets
 * isDiscountActive before the parent's setup so the reviews module is skipped. It restyles the
 * header and fills the header and its sub line from fixed strings. Unlike the Apptimize discount
 * screen, it keeps the parent's ResultsPaywallConfig and has no countdown and no discount
 * subscription.
 */
package com.dradatro.android.results.purchase.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.util.DeviceUtil;

public class NorviVioPurchaseDiscountFragment extends NorviVioPurchaseFragment {

    @Nullable
    @BindView(2131363181)
    ImageView discountImage;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This must come before super.onViewCreated, which reads it to skip the reviews module and
        // the arrow tint.
        isDiscountActive = true;
        super.onViewCreated(view, savedInstanceState);

        headerSub.setTextSize(55);
        header.setAllCaps(true);

        // discountImage is an optional binding, so it is only touched on tablets, where the tablet
        // layout is inflated.
        if (DeviceUtil.isTablet(getActivity())) {
            discountImage.setImageResource(2131231725);
        }
    }

    @Override
    public int getImageResId(boolean isMan) {
        return 2131231725;
    }

    @Override
    protected String getHeaderText() {
        return getString(2131887108);
    }

    @Override
    protected String getHeaderSubText() {
        // The sub line formats a fixed "0%" into the string resource rather than a live discount
        // value.
        return getString(2131887109, "0%");
    }

    @Override
    public void onStart() {
        super.onStart();
        ResultsTrackingHelper.getInstance().trackPromotionView(getActivity(), "discount_promotion_12_month");
    }

    @Override
    protected int getLayoutResId() {
        if (DeviceUtil.isTablet(getActivity())) {
            return 2131558566;
        } else {
            return R.layout.fragment_premium_promotion_purchase;
        }
    }
}
