package com.dradatro.android.common.ui.layout;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.dialog.RtDialog;

/**
 * The promo code (voucher) dialog: the user enters a code, or finds the one that a redeem-voucher
 * link stored, and sends it to the server (PromoCodeSubmitListener). The server's answer closes the
 * dialog and tells what the code gave, or why it was refused.
 */
public class PromoCodeDialog {

    /** The dialog that is showing; set by whoever builds it. */
    public RtDialog rtDialog;

    /** The dialog to close once the server has answered. */
    public Dialog getDialog() {
        return rtDialog;
    }

    /**
     * Shows the redeem dialog with the code that a redeem-voucher link stored.
     */
    public static void showDialog(Activity activity) {
        PromoCodeDialog promoCodeDialog = new PromoCodeDialog();
        View content = LayoutInflater.from(activity).inflate(R.layout.redeem_promo_code_content, null);
        ((EditText) content.findViewById(R.id.redeemPromoCodeInput))
                .setText(Settings.getCommonSettings().promoCode.get());
        RtDialog dialog = new RtDialog(activity);
        dialog.setPositiveButton(R.string.promocode_submit, new PromoCodeSubmitListener(promoCodeDialog, activity, content));
        dialog.updateHeader(R.string.settings_promocode, null);
        dialog.addComponent(content);
        promoCodeDialog.rtDialog = dialog;
        Dialogs.showDialog(activity, dialog);
    }

    /**
     * A code can be redeemed by a logged-in user only: tells the user to log in first. The code stays
     * stored, so it is offered again once the user is logged in.
     */
    public static void showLogin(Activity activity) {
        RtDialog dialog = new RtDialog(activity);
        dialog.showAlert(R.string.settings_promocode, R.string.promocode_login);
        dialog.setPositiveButton(R.string.ok, null, null);
        Dialogs.showDialog(activity, dialog);
    }

    /** Tells why the server refused the code. */
    public static void showError(Activity activity, int messageRes) {
        RtDialog dialog = new RtDialog(activity);
        dialog.showAlert(R.string.settings_promocode, messageRes);
        dialog.setPositiveButton(R.string.ok, null, null);
        Dialogs.showDialog(activity, dialog);
    }
}
