/*
 * Paywall screen for the timed Apptimize discount, built on NorviVioPurchaseFragment. It sets
 * isDiscountActive before the parent's setup, so the reviews module and the arrow tint are
 * skipped, and then replaces the parent's ResultsPaywallConfig with an
 * ApptimizeDiscountPaywallConfig. The header counts down to
 * ResultsApptimizeUtil.getDiscountEndMillis(). The content text shows the percentage emitted by
 * the buttons view's discountObservable, a subscription held from onViewCreated to onDestroyView.
 * onStart adds a promotion-view track and CRM attributes to the parent's event and billing
 * registration.
 */
package com.dradatro.android.results.purchase.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.results.features.upselling.crm.CrmOneYearDiscountActiveUntilAttributes;
import com.dradatro.android.results.purchase.ApptimizeDiscountPaywallConfig;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import android.os.Build;
import com.dradatro.android.util.DeviceUtil;

import rx.Subscription;

public class NorviVioPurchaseApptimizeDiscountFragment extends NorviVioPurchaseFragment {

    @Nullable
    @BindView(2131363181)
    ImageView discountImage;

    private Subscription discountSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This must be set before super.onViewCreated, which reads it to decide whether to set up
        // the user reviews module and the arrow tint.
        isDiscountActive = true;
        super.onViewCreated(view, savedInstanceState);

        headerSub.setVisibility(View.GONE);

        ResultsSettings.getInstance().lastPaywallShownTime.set(System.currentTimeMillis());

        // discountImage is optional in the binding, so it is set only on tablets, where
        // getLayoutResId inflates the tablet layout.
        if (DeviceUtil.isTablet(getActivity())) {
            discountImage.setImageResource(2131231636);
        }

        // This replaces the config the parent set a moment earlier, so the buttons offer the
        // discounted one-year SKU and no six-month SKU.
        buttonsView.setConfig(new ApptimizeDiscountPaywallConfig(getContext()), this);
        // Each discount value emitted rewrites contentText through setContentText until
        // onDestroyView unsubscribes.
        discountSubscription = buttonsView.discountObservable.subscribe(this::setContentText);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the parent tears down the view stops later emissions from reaching
        // setContentText once the view is gone.
        discountSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public int getImageResId(boolean isMan) {
        return 2131231636;
    }

    @Override
    protected String getHeaderText() {
        long ended = ResultsApptimizeUtil.getDiscountEndMillis();
        long millisUntilEnd = ended - System.currentTimeMillis();

        // at least two days left: show days, otherwise hours
        if (millisUntilEnd >= 2 * DateUtils.DAY_IN_MILLIS) {
            // The truncated count is rounded up by adding one. For example, 2.5 days left gives 2
            // + 1 = 3 days, and exactly 2 days also gives 3.
            return getString(2131887105, (int) (millisUntilEnd / DateUtils.DAY_IN_MILLIS) + 1);
        } else {
            // Under two days the count is in hours. For example, 30 hours left gives 31, and 90
            // minutes gives 1 + 1 = 2.
            return getString(2131887106, (int) (millisUntilEnd / DateUtils.HOUR_IN_MILLIS) + 1);
        }
    }

    @SuppressLint("NewApi")
    private void setContentText(int discount) {
        // NO_DISCOUNT_VALUE hides the text instead of showing a percentage.
        if (discount != PaywallButtonsView.NO_DISCOUNT_VALUE) {
            // For example, a value of 30 becomes "30%", which is formatted into the string
            // resource as HTML.
            String discountText = discount + "%";
            String contentText = getString(2131887107, discountText);
            // The Html.fromHtml overload that takes flags exists only from API 24 (N), so older
            // devices use the one-argument form, and the NewApi lint check is suppressed for this
            // reason.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.contentText.setText(Html.fromHtml(contentText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.contentText.setText(Html.fromHtml(contentText));
            }
            this.contentText.setVisibility(View.VISIBLE);
        } else {
            this.contentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ResultsTrackingHelper.getInstance().trackPromotionView(getActivity(), "discount_promotion_12_month");
        // This is sent on every start, not once per view creation.
        CrmManager.INSTANCE.sendAttributes(new CrmOneYearDiscountActiveUntilAttributes());
    }

    @Override
    protected int getLayoutResId() {
        // Tablets get their own layout, which is why discountImage is set only in that case.
        if (DeviceUtil.isTablet(getActivity())) {
            return 2131558566;
        } else {
            return R.layout.fragment_premium_promotion_purchase;
        }
    }
}
