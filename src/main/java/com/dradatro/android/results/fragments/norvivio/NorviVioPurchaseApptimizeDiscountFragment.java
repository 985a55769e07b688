/*
 * Shows a time-limited discount paywall with three parts. The header counts down the days or hours
 * to the discount end timestamp. The content text shows the current discount percentage pushed by
 * the buttons view, and the discount image is set only on tablets. onViewCreated marks the
 * discount active, records when it was shown and subscribes to the percentage stream, and
 * onDestroyView drops that subscription. onStart reports a screen view and updates a CRM
 * attribute.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.results.crm.attributes.CrmOneYearDiscountActiveUntilAttributes;
import com.dradatro.android.results.paywall.ApptimizeDiscountPaywallConfig;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import android.os.Build;
import com.dradatro.android.util.DeviceUtil;

import codec.CharArrayCodec;

import rx.Subscription;
import rx.functions.Action1;

public class NorviVioPurchaseApptimizeDiscountFragment extends NorviVioPurchaseFragment {
    /**
     * Shared key for decodeString, set once by the static initializer.
     */
    private static  long decryptKey;
    private static  int stateIndex;
    private static  int stateFlag;
    @Nullable
    @BindView(2132017880)
    ImageView discountImage;
    private Subscription discountSubscription;

    static {
        initDecryptKey();
        stateIndex = 0;
        stateFlag = 1;
    }

    static void initDecryptKey() {
        decryptKey = -8258049621128224387L;
    }

    @SuppressLint(value={"NewApi"})
    private void setContentText(int percentage) {
        // NO_DISCOUNT hides the text; any other value, such as 20, is formatted as "20%" into the
        // string resource.
        if (percentage != PaywallButtonsView.NO_DISCOUNT) {
            String string = this.getString(2131428147, new Object[]{  percentage + "%"  });
            // From API level N the two-argument fromHtml is used with flags 0, the legacy mode;
            // older levels use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.contentText.setText(Html.fromHtml(string, 0));
            } else {
                this.contentText.setText(Html.fromHtml(string));
            }
            this.contentText.setVisibility(View.VISIBLE);
        } else {
            this.contentText.setVisibility(View.GONE);
        }
    }

    private static String decodeString(char[] encoded) {
        char[] decrypted = CharArrayCodec.decode(decryptKey, encoded);
        int i = 4;
        // obfuscation counter, it has no effect on the result
        stateFlag = (stateIndex + 3) % 128;
        // the first four chars are the key for the remaining ones
        while (i < decrypted.length) {
            // Each char from index 4 on is XORed with one of the first four chars, cycling by i %
            // 4, and with its offset times the key, and only the low 16 bits are kept.
            decrypted[i] = (char) (decrypted[i] ^ decrypted[i % 4] ^ (i - 4) * decryptKey);
            i++;
        }
        return new String(decrypted, 4, decrypted.length - 4);
    }

    @Override
    protected String getHeaderText() {
        long discountEndTime = ResultsApptimizeUtil.getDiscountEndTimestamp();
        long timeMillis = System.currentTimeMillis();
        // With at least 48 hours (172800000 ms) left, truncated days plus one are shown; 50 hours
        // left gives 2 + 1 = 3 days.
        if (discountEndTime - timeMillis >= 172800000L) {
          return   this.getString(2131428145, new Object[]{  Integer.valueOf((int)((discountEndTime - timeMillis) / 86400000L) + 1)  });
        }
        // Under 48 hours, hours are counted the same way, so 5.5 hours left gives 5 + 1 = 6.
        int hoursLeft = (int)((discountEndTime - timeMillis) / 3600000L) + 1;
        return this.getString(2131428146, new Object[]{  Integer.valueOf(hoursLeft)  });
    }

    @Override
    public int getImageResId(boolean flag) {
        return 2130838410;
    }

    @Override
    protected int getLayoutResId() {
        return DeviceUtil.isTablet(this.getActivity()) ?  2130968735 : R.layout.fragment_premium_promotion_purchase;
    }

    @Override
    public void onDestroyView() {
        this.discountSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        String string = NorviVioPurchaseApptimizeDiscountFragment.decodeString(new char[]{}).intern();
        ResultsTrackingHelper.getInstance().trackScreenView(this.getActivity(),  string);
        CrmManager.INSTANCE.updateAttributes(new CrmOneYearDiscountActiveUntilAttributes());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        int enabled = 1;
        // isDiscountActive is always true here and is assigned before the parent's onViewCreated
        // runs.
        this.isDiscountActive = enabled != 0;
        super.onViewCreated(view, bundle);
        this.headerSub.setVisibility( 8);
        // Stores the moment this discount screen was shown, in milliseconds since the epoch.
        ResultsSettings.getInstance().apptimizeDiscountShownTimestamp.set( System.currentTimeMillis());
        if (DeviceUtil.isTablet(this.getActivity())) {
            // discountImage is bound optionally, so it is only touched on tablets, which get the
            // tablet layout from getLayoutResId.
            this.discountImage.setImageResource( 2130838410);
        }
        this.buttonsView.setup(new ApptimizeDiscountPaywallConfig(this.getContext()), this);
        // The subscription is kept so onDestroyView can unsubscribe it, and each emitted
        // percentage refreshes the content text through setContentText.
        this.discountSubscription = this.buttonsView.discountPercentageObservable.subscribe(new Action1<Integer>(){

            @Override
            public void call(Integer percentage) {
                NorviVioPurchaseApptimizeDiscountFragment.this.setContentText( percentage);
            }
        });
    }

}
