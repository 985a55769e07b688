/*
 * Shows three purchase buttons (a short-period plan, six months and one year), fills their price
 * and per-week texts from SKU lookups, and reports a tap to a caller-supplied callback with the
 * chosen SkuType. Construction inflates the layout, binds views and click handlers, and, when gold
 * is available, registers two receivers whose broadcasts re-run updatePrices. updatePrices writes
 * into the bound TextViews and stores savingsPercent for callers to read. Detaching from the
 * window clears the bindings and unregisters the receivers, after which the bound view fields are
 * null.
 */
package com.dradatro.android.results.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.R;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.util.PremiumUtils;
import com.dradatro.android.results.util.PriceTextsHelper;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SkuUtils;

public class PremiumButtonsView extends LinearLayout {
    private Unbinder unbinder;

    /**
     * Each plan has a container, a full-price text and a per-week text; the yearly plan has no
     * tap-area field because its click handler is bound by id alone.
     */
    @BindView(R.id.button_monthly) public View monthlyContainer;
    @BindView(R.id.button_monthly_tap_area) public View monthlyClickArea;
    @BindView(R.id.button_monthly_bestprice_text) public TextView monthlyPerWeek;
    @BindView(R.id.button_monthly_price_text) public TextView monthly;

    @BindView(R.id.button_half_year) public View halfYearContainer;
    @BindView(R.id.button_half_year_tap_area) public View halfYearClickArea;
    @BindView(R.id.button_half_year_bestprice_text) public TextView halfYearPerWeek;
    @BindView(R.id.button_half_year_price_text) public TextView halfYear;

    @BindView(R.id.button_yearly) public View yearlyContainer;
    @BindView(R.id.button_yearly_bestprice_text) public TextView yearlyPerWeek;
    @BindView(R.id.button_yearly_price_text) public TextView yearly;

    @BindView(R.id.button_savings_tag) public TextView savingsTag;

    public interface OnPurchaseCallback {
        void onPurchaseClicked(SkuUtils.SkuType skuType);
    }

    /**
     * Null until setPurchaseCallback is called; taps before that do nothing.
     */
    private OnPurchaseCallback purchaseCallback;

    /**
     * Set once in initView to THREE_MONTHS or ONE_MONTH from the experiment flag, and used both
     * for the first button's SKU and for the type reported when it is tapped, so the shown price
     * and the purchase agree.
     */
    private SkuUtils.SkuType defaultSkuType;

    public ProgressDialog progressDialog;
    public boolean purchaseInProgress;
    /**
     * Last discount computed by updatePrices; 0 until its first call.
     */
    public int savingsPercent = 0;

    // Refreshes the price texts once billing prices are available
    private final BroadcastReceiver pricesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PremiumButtonsView.this.updatePrices(false);
        }
    };

    // Refreshes the price texts when connectivity changes
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PremiumButtonsView.this.updatePrices(true);
        }
    };

    public PremiumButtonsView(Context context) {
        super(context);
        initView();
    }

    public PremiumButtonsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with attachToRoot true makes the widget's views children of this LinearLayout,
        // so ButterKnife.bind(this) below can find them by id.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.full_buy_screen_widget, this, true);

        // Must follow inflation; fills the @BindView fields and wires the @OnClick methods through
        // PremiumButtonsView_ViewBinding, and the returned Unbinder is released in
        // onDetachedFromWindow.
        unbinder = ButterKnife.bind(this);

        // The price broadcast comes through LocalBroadcastManager, the connectivity one as a
        // system broadcast on the Context; onDetachedFromWindow applies the same gold check before
        // unregistering.
        if (GoldUtils.isGoldAvailable(getContext())) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(pricesReceiver, new IntentFilter("billing-prices"));
            getContext().registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        this.defaultSkuType = ResultsApptimizeUtil.isThreeMonthsVariant() ? SkuUtils.SkuType.THREE_MONTHS : SkuUtils.SkuType.ONE_MONTH;
    }

    public void setPurchaseCallback(OnPurchaseCallback callback) {
        this.purchaseCallback = callback;
    }

    /**
     * Run by both receivers and callable directly; the flag is only handed to PriceTextsHelper's
     * constructor.
     */
    public final void updatePrices(boolean fromConnectivityChange) {
        boolean isThreeMonthsVariant = ResultsApptimizeUtil.isThreeMonthsVariant();

        // Uses defaultSkuType, so this slot holds a one-month or a three-months SKU.
        String monthlySku = SkuUtils.getSku(getContext(), this.defaultSkuType, false);
        String halfYearSku = SkuUtils.getSku(getContext(), SkuUtils.SkuType.SIX_MONTHS, false);
        String yearlySku;
        // With gold enabled the yearly value is GoldProvider's price at index 0; otherwise it is
        // the yearly gold-discount SKU from the app configuration.
        if (ResultsUtils.isGoldEnabled()) {
            yearlySku = GoldProvider.getInstance(getContext()).getPrice(0);
        } else {
            yearlySku = ((ResultsConfiguration) ApplicationStatus.getInstance().configuration).getGoldDiscountSkuYearly();
        }

        PriceTextsHelper priceTextsHelper = new PriceTextsHelper(fromConnectivityChange);

        // The month count must match the SKU picked above: 3 in the three-months variant, else 1.
        priceTextsHelper.bindPriceForPeriod(
                monthlySku,
                isThreeMonthsVariant ? 3 : 1,
                monthly, monthlyPerWeek
        );

        priceTextsHelper.bindSixMonthPrice(
                halfYearSku,
                halfYear, halfYearPerWeek
        );

        priceTextsHelper.bindYearlyPrice(
                yearlySku,
                yearly, yearlyPerWeek
        );

        // Called on the same helper after all three binds, and kept in the field for callers.
        this.savingsPercent = priceTextsHelper.getDiscountPercent(getContext());

        // Negative: return early, leaving the tag as it was. Positive, for example 40:
        // PremiumUtils shows the tag for 40. Zero: the tag is hidden.
        if (this.savingsPercent < 0) {
            return;
        }
        if (this.savingsPercent > 0) {
            PremiumUtils.setSavingsTag(savingsTag, this.savingsPercent);
        } else if (savingsTag != null) {
            savingsTag.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_monthly_tap_area)
    public void onPurchaseMonthlyClicked() {
        if (purchaseCallback != null) {
            // Reports defaultSkuType, matching the SKU priced on this button.
            purchaseCallback.onPurchaseClicked(this.defaultSkuType);
        }
    }

    @OnClick(R.id.button_half_year_tap_area)
    public void onPurchaseHalfYearClicked() {
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseClicked(SkuUtils.SkuType.SIX_MONTHS);
        }
    }

    /**
     * This tap-area id has no field in this class; the binding class keeps its own reference to
     * it.
     */
    @OnClick(R.id.button_yearly_tap_area)
    public void onPurchaseYearlyClicked() {
        if (purchaseCallback != null) {
            purchaseCallback.onPurchaseClicked(SkuUtils.SkuType.ONE_YEAR);
        }
    }

    /**
     * The yearly texts and the savings tag are not among the views passed to PremiumUtils.
     */
    public void setButtonsColorWithApptimizeValues() {
        PremiumUtils.applyButtonColors(
                getContext(),
                yearlyContainer,
                monthlyContainer,
                halfYearContainer,
                monthlyPerWeek,
                monthly,
                halfYearPerWeek,
                halfYear,
                monthlyClickArea,
                halfYearClickArea
        );
    }

    /**
     * Does not change savingsPercent, so a later updatePrices may replace this tag.
     */
    public void setSavingsTag(int percent) {
        PremiumUtils.setSavingsTag(savingsTag, percent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nulls every bound field and removes the click listeners; calling unbind a second time on
        // the same Unbinder throws IllegalStateException.
        unbinder.unbind();

        if (GoldUtils.isGoldAvailable(getContext())) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pricesReceiver);
            try {
                // unregisterReceiver throws IllegalArgumentException when this receiver is not
                // registered with the Context; it is logged here instead of rethrown.
                getContext().unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException e) {
                Log.e("PremiumButtonsView", "Tried to unregister a Receiver which is not registered");
            }
        }
    }
}
