package com.dradatro.android.common.ui.layout;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.dialog.RtDialog;
import com.dradatro.android.ui.components.dialog.RtDialogOnClickListener;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

/**
 * The submit button of the promo code dialog: sends the entered code to the server. A redeemed code
 * turns on the features it gives and shows the server's welcome text; a refused one shows why
 * (unknown, used, invalid, or a network/server error).
 */
public class PromoCodeSubmitListener implements RtDialogOnClickListener {

    private final PromoCodeDialog promoCodeDialog;
    private final Activity activity;
    private final View content;

    public PromoCodeSubmitListener(PromoCodeDialog promoCodeDialog, Activity activity, View content) {
        this.promoCodeDialog = promoCodeDialog;
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onDialogClick(RtDialog dialog) {
        String code = ((EditText) content.findViewById(R.id.redeemPromoCodeInput)).getText().toString().trim();
        if (code.isEmpty()) {
            return;
        }
        // the stored code of a redeem-voucher link is used up once it is sent
        Settings.getCommonSettings().promoCode.set("");
        Webservice.redeemPromoCode(WebserviceDataWrapper.createRedeemPromoHelper(activity, code), new NetworkListener() {
            @Override
            public void onSuccess(int resultCode, Object result) {
                final RedeemPromoCodeResponse response = (RedeemPromoCodeResponse) result;
                ProjectConfiguration.getInstance().validateAndSetPromoFeatures(response);
                activity.runOnUiThread(() -> {
                    Dialogs.dismissDialog(activity, promoCodeDialog.getDialog());
                    RtDialog alert = new RtDialog(activity);
                    alert.showAlert(activity.getString(R.string.settings_promocode),
                            response.getWelcomeMessage() != null ? response.getWelcomeMessage() : "");
                    alert.setPositiveButton(R.string.ok, null, null);
                    Dialogs.showDialog(activity, alert);
                });
            }

            @Override
            public void onError(int errorCode, Exception exception, String errorMessage) {
                activity.runOnUiThread(() -> {
                    Dialogs.dismissDialog(activity, promoCodeDialog.getDialog());
                    switch (errorCode) {
                        case -500: PromoCodeDialog.showError(activity, R.string.network_error); break;
                        case 1: PromoCodeDialog.showError(activity, R.string.promocode_unknown); break;
                        case 2: PromoCodeDialog.showError(activity, R.string.promocode_used); break;
                        case 3: PromoCodeDialog.showError(activity, R.string.promocode_invalid); break;
                        default: PromoCodeDialog.showError(activity, R.string.network_error_server); break;
                    }
                });
            }
        });
    }
}
