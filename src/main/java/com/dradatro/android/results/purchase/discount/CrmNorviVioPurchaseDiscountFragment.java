/*
 * Shows a discount variant of the purchase screen. It overrides the base fragment's image, layout
 * and header texts, switches the discount state on before the base view setup runs, then enlarges
 * and capitalises the image captions and reports a screen view on each start.
 */
package com.dradatro.android.results.purchase.discount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.AppLinks;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.ui.NorviVioPurchaseFragment;
import com.dradatro.android.util.DeviceUtil;

public class CrmNorviVioPurchaseDiscountFragment extends NorviVioPurchaseFragment {
    @Override
    public int getImageResId(boolean z) {
        return R.drawable.img_uj_discount;
    }

    @Override
    public int getLayoutResId() {
        // Tablets get the discount layout; phones reuse the general purchase layout.
        return DeviceUtil.isTablet(getActivity()) ? R.layout.fragment_premium_promotion_discount : R.layout.fragment_premium_promotion_purchase;
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.premium_promotion_purchase_module_discount_header);
    }

    @Override
    public String getHeaderSubText() {
        // The format argument is the fixed text "0%".
        return getString(R.string.premium_promotion_purchase_module_discount_header_sub, "0%");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Set before calling super so the flag is already in place while the base class sets up
        // the view.
        this.isDiscountActive = true;
        super.onViewCreated(view, bundle);
        ((TextView) getView().findViewById(R.id.imageSubline)).setTextSize(55.0f);
        ((TextView) getView().findViewById(R.id.imageTitle)).setAllCaps(true);
        if (DeviceUtil.isTablet(getActivity())) {
            // The tablet image is looked up by id and may be absent from the inflated layout,
            // hence the null check.
            ImageView imageView = (ImageView) getView().findViewById(R.id.discountImageTablet);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.img_uj_discount);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reports it again.
        AppLinks.Q0().reportScreenView(requireContext(), "discount_promotion_12_month");
    }
}
