package com.dradatro.android.results.purchase.sevendaytrial;

import android.content.Context;
import android.text.TextUtils;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.billing.BillingStore;
import com.dradatro.android.common.paywall.PriceTextsHelper;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.config.BaseResultsPaywallConfig;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import java.util.Currency;

public class SevenDayTrialPaywallConfig extends BaseResultsPaywallConfig {
    public String buttonAnnotation;
    public String buttonCta;
    public UserRepo userRepo;
    public String sku;

    public SevenDayTrialPaywallConfig(Context context) {
        super(context);
        this.userRepo = UserServiceLocator.getUserRepo();
        // The promoted SKU is picked from the user's abilities and cached. getPromotedMonths
        // repeats that lookup, so both must rely on the same choice.
        String promotedSku = MediaRouterThemeHelper.K0(this.userRepo.abilities.invoke()).getSkuId(this.isNotGoldMember);
        this.sku = promotedSku;
        // Gold status is read again here instead of using isNotGoldMember. The two agree unless
        // membership changes between the calls.
        boolean notGoldMember = !GoldUtils.isGoldMember(context, UserServiceLocator.getUserRepo());
        // A trial SKU gets the trial CTA and annotation. Any other SKU gets only the discount
        // annotation, and buttonCta stays null.
        boolean isTrialSku = SkuType.TRIAL_ONE_YEAR.getSkuId(notGoldMember).equals(promotedSku)
                || SkuType.TRIAL_ONE_YEAR_DISCOUNTED.getSkuId(notGoldMember).equals(promotedSku);
        if (!isTrialSku) {
            this.buttonAnnotation = context.getString(R.string.paywall_promoted_button_annotation_with_discount);
        } else {
            this.buttonCta = context.getString(R.string.paywall_with_trial_promoted_button_cta);
            this.buttonAnnotation = context.getString(R.string.paywall_with_trial_promoted_button_annotation);
        }
    }

    @Override
    public String getPromotedSku() {
        return this.sku;
    }

    @Override
    public String getTitle() {
        Context applicationContext = DradatroBaseApplication.getInstance().getApplicationContext();
        Object[] formatArgs = new Object[1];
        String skuId = this.sku;
        // An empty or null currency code shows "-" instead of a price, because
        // Currency.getInstance would reject it.
        String currencyCode = BillingStore.getInstance(applicationContext).getCurrencyCode(skuId);
        BillingStore billingStore = BillingStore.getInstance(applicationContext);
        // Dividing by 1.0f only turns the price into a float. It does not scale it.
        String priceText = PriceTextsHelper.formatPrice(billingStore.getPrice(skuId) / 1.0f, billingStore.getCurrencyCode(skuId));
        // The currency symbol goes directly before the formatted price text.
        formatArgs[0] = TextUtils.isEmpty(currencyCode) ? "-" : Currency.getInstance(currencyCode).getSymbol() + priceText;
        return applicationContext.getString(R.string.paywall_with_trial_terms, formatArgs);
    }

    @Override
    public String getSubtitle() {
        return this.buttonAnnotation;
    }

    @Override
    public int getBadgeResId() {
        return -1;
    }

    @Override
    public boolean isFooterVisible() {
        return false;
    }

    @Override
    public CharSequence getDescription() {
        return this.buttonCta;
    }

    @Override
    public int getPromotedMonths() {
        return MediaRouterThemeHelper.K0(this.userRepo.abilities.invoke()).months;
    }
}
