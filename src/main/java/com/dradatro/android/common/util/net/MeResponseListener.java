/*
 * Handles the reply to a request for the signed-in user's account data. On success it first checks
 * that the reply belongs to the user stored in the User singleton. It then copies user data,
 * connection flags and promotion and product features into shared app state, posts any
 * notifications to MessageWhiteBoard and passes the data to DeviceAccountHandler. An authorisation
 * failure marks the device account as logging out. Subclasses can override onPostSuccess, which
 * runs only after every update has been applied.
 */
package com.dradatro.android.common.util.net;

import android.content.Context;
import android.graphics.drawable.Drawable;

import at.dradatro.server.comm.resources.data.notifications.Notification;
import at.dradatro.server.comm.resources.data.promotion.ProductSettings;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.UserData;
import at.dradatro.server.comm.resources.data.user.UserSettings;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.DeviceAccountHandler;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.MessageWhiteBoard;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.util.List;

public class MeResponseListener implements NetworkListener
{
    private final Context context;
    private final User user;

    public MeResponseListener(Context context)
    {
        this.context = context;
        user = User.getInstance();
    }

    /**
     * Hook called at the end of a fully applied success; it is not called on error, on a reply of
     * the wrong type or when the user id does not match.
     */
    protected void onPostSuccess()
    {
        Log.d("SSO MRL", "MeResponseListener > onPostSuccess");
    }

    @Override
    public void onError(int statusCode, Exception ex, String message)
    {
        Log.d("SSO MRL", "MeResponseListener > getUsersMe onError: " + message + " status: " + statusCode);

        // Only these three statuses start a logout; any other error code is logged and otherwise
        // ignored.
        if (statusCode == 402 || statusCode == 401 || statusCode == 403)
        {
            DeviceAccountHandler.getInstance(context).setLoggingOut(true);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object response)
    {
        Log.d("SSO MRL", "MeResponseListener > onSuccess");

        if (response instanceof MeResponse)
        {
            final MeResponse meResponse = (MeResponse) response;
            final UserData userData = meResponse.getUserInfo().getUserData();
            final UserSettings userSettings = meResponse.getUserInfo().getUserSettings();
            final RedeemPromoCodeResponse promoOffer = meResponse.getPromotion();
            final ProductSettings productSettings = meResponse.getProducts();

            Long loggedInUserId = user.userId.get();
            // A null or -1 stored id means no user is signed in, so nothing is applied.
            // Long.equals is false for any other boxed type, so the response id goes through
            // Long.valueOf before the comparison.
            if (loggedInUserId == null || loggedInUserId == -1L || !loggedInUserId.equals(Long.valueOf(userData.getId())))
            {
                Log.e("SSO MRL", "MeResponseListener > loggedInUserId does not match to the one from response! " + loggedInUserId + " != " + userData.getId());
                return;
            }

            Log.d("SSO MRL", "MeResponseListener > userData: " + userData.toString());

            user.updateUserData(userData);
            user.uidt.set(userData.getUidt());

            //showing notification messages, if there are any.
            List<Notification> notifications = meResponse.getNotifications();
            if (notifications != null)
            {
                for (Notification notification : notifications)
                {
                    // A notification of type "text/html" is shown as a page whose content is
                    // loaded from its URL. Every other type is shown as title, text and action
                    // link, with an image loaded from its image URL.
                    if ("text/html".equals(notification.getNotificationType()))
                    {
                        String html = CommonUtils.getStringFromUrl(DradatroBaseApplication.getInstance(), notification.getNotificationUrl());
                        MessageWhiteBoard.getInstance().addHtmlMessage(notification.getNotificationTitle(), html);
                    }
                    else
                    {
                        final Drawable image = CommonUtils.getDrawableFromUrl(notification.getNotificationImageUrl());
                        MessageWhiteBoard.getInstance().addMessage(DradatroBaseApplication.getInstance(), notification.getNotificationTitle(), notification.getNotificationText(), notification.getActionLinkName(), notification.getActionLink(), image);
                    }
                }
            }

            //updating user settings a.k.a. third party connections
            if (userSettings != null)
            {
                // A null flag in the settings counts as false, so a missing field clears the
                // stored connection rather than keeping the previous value.
                user.jalriNoConnected.set(userSettings.getJalriNoConnected() != null && userSettings.getJalriNoConnected());
                user.isJawboneConnected.set(userSettings.getJawboneConnected() != null && userSettings.getJawboneConnected());
            }

            //check for promotion/product features
            if (promoOffer != null)
            {
                // The welcome message is posted only when the reply carries a promotion.
                ApplicationStatus.getInstance().getAppConfiguration().validateAndSetPromoFeatures(promoOffer);
                MessageWhiteBoard.getInstance().addMessage(promoOffer.getWelcomeTitle(), promoOffer.getWelcomeMessage());
            }
            // Product features are validated on every matching reply, including one with no
            // products.
            ApplicationStatus.getInstance().getAppConfiguration().validateAndSetProductFeatures(productSettings);

            // Runs only after all user fields above have been stored.
            user.resetProfile();
            DeviceAccountHandler.getInstance(context).updateUserData2(userData);

            onPostSuccess();
        }
        else
        {
            Log.e("SSO MRL", "MeResponseListener > response NOT instanceof MeResponse");
        }
    }
}
