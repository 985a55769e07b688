/*
 * Builds WebserviceHelper objects for two server calls, a gold purchase and a promo-code
 * redemption. Each helper pairs getRequest, which assembles the request object, with
 * parseResponse, which turns the response text into the matching response class through
 * Webservice.unmarshall. The purchase helper builds its request only from values captured when it
 * was created; the promo helper also reads the locale, device id and screen size on each request.
 */
package com.dradatro.android.common.util.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import at.dradatro.server.comm.resources.data.gold.GoldOffer;
import at.dradatro.server.comm.resources.data.gold.GoldPayment;
import at.dradatro.server.comm.resources.data.gold.GoldPrice;
import at.dradatro.server.comm.resources.data.gold.GoldProduct;
import at.dradatro.server.comm.resources.data.gold.GoldPurchase;
import at.dradatro.server.comm.resources.data.gold.PurchaseGoldRequest;
import at.dradatro.server.comm.resources.data.gold.v2.PurchaseGoldResponseV2;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeRequest;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import com.dradatro.android.network.base.BaseCommunication;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.WebserviceHelper;

import java.util.Locale;

public class WebserviceDataWrapper {
    /**
     * All values are captured when the helper is created. getRequest ignores args, so every
     * call builds a fresh request from the same captured values.
     */
    public static WebserviceHelper createPurchaseGoldHelper(final float amount, final int timezoneOffset, final long duration, final long purchasedAt, final String userId, final String appKey, final String appVersion, final String receipt, final String sku, final String currency) {
        return new WebserviceHelper() {
            @Override
            public final Object getRequest(Object[] args) {
                // The request nests product and price inside an offer, offer and payment inside a
                // purchase, and the purchase inside the request; userId goes into both product and
                // purchase.
                GoldProduct goldProduct = new GoldProduct();
                goldProduct.setUserId(userId);
                goldProduct.setType("gold");
                goldProduct.setDuration(duration);
                GoldPrice goldPrice = new GoldPrice();
                goldPrice.setSku(sku);
                goldPrice.setCurrency(currency);
                goldPrice.setAmount(amount);
                GoldOffer goldOffer = new GoldOffer();
                goldOffer.setProduct(goldProduct);
                goldOffer.setPrice(goldPrice);
                GoldPayment goldPayment = new GoldPayment();
                // Type and provider get the same fixed store name; receipt, purchase time and its
                // timezone offset come from the caller.
                goldPayment.setType("googleAppStore");
                goldPayment.setProvider("googleAppStore");
                goldPayment.setReceipt(receipt);
                goldPayment.setPurchasedAt(purchasedAt);
                goldPayment.setPurchasedAtTimezoneOffset(timezoneOffset);
                GoldPurchase goldPurchase = new GoldPurchase();
                goldPurchase.setUserId(userId);
                goldPurchase.setAppKey(appKey);
                goldPurchase.setAppVersion(appVersion);
                goldPurchase.setOffer(goldOffer);
                goldPurchase.setPayment(goldPayment);
                PurchaseGoldRequest purchaseGoldRequest = new PurchaseGoldRequest();
                purchaseGoldRequest.setPurchase(goldPurchase);
                return purchaseGoldRequest;
            }

            @Override
            public final Object parseResponse(String response) {
                // The cast only fixes the static type; the method returns Object, so the caller
                // must know which response class to expect.
                return (PurchaseGoldResponseV2) Webservice.unmarshall(PurchaseGoldResponseV2.class, response);
            }
        };
    }

    public static WebserviceHelper createRedeemPromoHelper(final Context context, final String promoCode) {
        return new WebserviceHelper() {
            @Override
            @SuppressLint({"RestrictedApi"})
            public final Object getRequest(Object[] args) {
                RedeemPromoCodeRequest redeemPromoCodeRequest = new RedeemPromoCodeRequest();
                redeemPromoCodeRequest.setCode(promoCode);
                // Language and device id are read on each getRequest call, not when the helper is
                // created.
                redeemPromoCodeRequest.setLanguage(Locale.getDefault().getLanguage());
                redeemPromoCodeRequest.setUdid(BaseCommunication.getDeviceId());
                // "window" is the window service name, looked up through the application context;
                // getSize then fills the point with the display size in pixels.
                Display display = ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay();
                int[] screenSize = new int[2];
                Point point = new Point();
                display.getSize(point);
                screenSize[0] = point.x;
                screenSize[1] = point.y;
                int width = screenSize[0];
                int height = screenSize[1];
                // A 1080 by 1920 display gives "1080x1920".
                redeemPromoCodeRequest.setScreenSize(String.valueOf(width) + "x" + String.valueOf(height));
                return redeemPromoCodeRequest;
            }

            @Override
            public final Object parseResponse(String response) {
                return (RedeemPromoCodeResponse) Webservice.unmarshall(RedeemPromoCodeResponse.class, response);
            }
        };
    }
}
