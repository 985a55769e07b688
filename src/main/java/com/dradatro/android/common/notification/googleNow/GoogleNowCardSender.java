/*
 * Talks to two HTTP services through Retrofit: a token service that trades a Google Now auth code
 * for an access token, and the card API that uploads, updates, deletes and lists cards. Callers
 * first call getAccessToken, whose callback receives the token, then pass that token to
 * doCardRequest, which picks a private request method by request type. Each request builds a fresh
 * RestAdapter from createRestAdapter and adds its own headers through a per-call
 * RequestInterceptor. Card upload, update and delete report through Retrofit callbacks, while the
 * token exchange blocks the calling thread.
 */
package com.dradatro.android.common.notification.googleNow;

import android.content.Context;

import com.google.android.now.NowAuthService;
import com.google.api.services.now.model.Card;
import com.google.gson.Gson;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.webservice.Webservice;

import java.io.IOException;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Works by sending some cards to the API associated with Google Now.
 */
public class GoogleNowCardSender {

    private static final String TAG = GoogleNowCardSender.class.getName();

    /**
     * Base endpoint of the token exchange used by getAccessToken; all card calls use
     * GOOGLE_CARD_URL instead.
     */
    private static final String TOKEN_REQUEST_URL = "https://hubs.fitapp.example";

    /**
     * The type of the card request to send.
     */
    public enum GoogleNowCardRequestType {
        /**
         * doCardRequest maps each value to one private request method; delete needs only the card
         * id, the other two send the whole card.
         */
        upload, update, delete
    }

    /**
     * Receives the outcome of getAccessToken; onFailure can be passed null when the token service
     * returned no response.
     */
    public static interface accessTokenResponseCallBack {
        public void onSuccess(String access_code);

        public void onFailure(Exception exception);
    }

    /* Used by Retrofit (GSON) when creating an object from the returned json */
    public class GoogleNowCardResponse {
        /**
         * Filled by Gson from the card API reply, so field names must match the JSON keys.
         */
        public Card card;
        public String cardId;
    }

    /**
     * Gson maps JSON keys to these field names, so the snake_case names must stay as they are;
     * getAccessToken reads only access_token.
     */
    public class AccessTokenResponse {
        String access_token;
        long expires_in;
        String refresh_token;
        String token_type;

    }

    /**
     * Base endpoint for every card call; the service interface supplies the paths.
     */
    private static final String GOOGLE_CARD_URL = "https://www.googleapis.com";

    /**
     * Returns a builder with no endpoint set, so each caller adds its own endpoint and
     * interceptor; developer builds log full requests and replies, headers included.
     */
    private static final RestAdapter.Builder createRestAdapter() {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        if (ApplicationStatus.getInstance().getAppConfiguration().isDeveloperVersion()) {
            builder.setLogLevel(RestAdapter.LogLevel.FULL);
        }
        return builder;
    }

    /**
     * Sends a card request to the Google Now API.
     *
     * @param cardType     The type of request.
     * @param card         The object to describe the card
     * @param callback     callback for the execution
     * @param access_token the access token for communication
     */
    public static void doCardRequest(GoogleNowCardRequestType cardType, Card card,
                                     Callback<GoogleNowCardResponse> callback, String access_token) {
        // Switching on a null cardType throws a NullPointerException before any request is made.
        switch (cardType) {
            case update:
                updateCard(card, callback, access_token);
                break;
            case upload:
                uploadCard(card, callback, access_token);
                break;
            case delete:
                deleteCard(card.getCardId(), callback, access_token);
                break;
            default:
                break;
        }
    }

    /**
     * workflow to get the access token
     *
     * @param account
     * @param context
     * @param callback
     */
    public static void getAccessToken(String account, final Context context, final accessTokenResponseCallBack callback) {
        // Step one gets an auth code from the Google Now auth service; any failure there goes to
        // onFailure and returns before the network exchange.
        String authToken = null;
        try {
            authToken = NowAuthService.getAuthCode(context, account);
            Log.debug(TAG, "auth code received");
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        } catch (NowAuthService.UnauthorizedException e) {
            callback.onFailure(e);
            return;
        } catch (NowAuthService.TooManyRequestsException e) {
            callback.onFailure(e);
            return;
        } catch (NowAuthService.HaveTokenAlreadyException e) {
            // google now got an exception which says there already is an auth on this phone, get it
            Log.warn(TAG, "Failed to retrieve access token. Have token already", e);
            // Counts as success and skips the exchange, so callers get this token exactly as if it
            // had been exchanged.
            callback.onSuccess(e.getAccessToken());
            return;
        } catch (NowAuthService.DisabledException e) {
            callback.onFailure(e);
            return;
        }

        /* Authenticate here */
        final Map<String, String> requestHeaders = Webservice.getRequestHeaders();

        // Copies the app's webservice headers onto the token request; the values come from the map
        // fetched just above, so they are fixed for this call.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("X-App-Key", requestHeaders.get("X-App-Key"));
                request.addHeader("X-App-Version", requestHeaders.get("X-App-Version"));
                request.addHeader("X-Date", requestHeaders.get("X-Date"));
                request.addHeader("X-Auth-Token", requestHeaders.get("X-Auth-Token"));
                request.addHeader("Content-Type", "application/x-www-form-urlencoded");
            }
        };
        /* Send the request */
        RestAdapter restAdapter = createRestAdapter()
                .setEndpoint(TOKEN_REQUEST_URL)
                .setRequestInterceptor(requestInterceptor)
                .build();
        // Retrofit builds an implementation of the service interface; only its token method is
        // used here, against the token endpoint.
        GoogleNowHTTPRequestService service = restAdapter.create(GoogleNowHTTPRequestService.class);

        // Synchronous Retrofit call that blocks until the reply arrives; network and HTTP errors
        // are thrown as an unchecked RetrofitError to the caller rather than passed to the
        // callback.
        Response response = service.getAccessToken(authToken);

        // Retrofit's Gson converter is used by hand here to parse the raw body.
        GsonConverter gson = new GsonConverter(new Gson());

        if (response != null) {
            try {
                // Example: a body of {"access_token":"abc","expires_in":3600} leads to
                // onSuccess("abc"), and expiry, refresh token and type are dropped; a body that
                // cannot be parsed throws and is handled below.
                AccessTokenResponse responseObj = (AccessTokenResponse) gson.fromBody(response.getBody(), AccessTokenResponse.class);
                callback.onSuccess(responseObj.access_token);
                return;
            } catch (Exception e) {
                // Logs only the cause, which may be null; the exception itself still goes to the
                // callback.
                Log.error(TAG, "query access token in google now", e.getCause());
                callback.onFailure(e);
                return;
            }
        }
        // Reached only when response is null, and the callback then gets a null exception.
        callback.onFailure(null);
    }

    /**
     * Sends a card list request with a bearer token and returns nothing to the caller.
     */
    public static void getCards(final String access_token) {
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Authorization", "Bearer " + access_token);
            }
        };

        /* Send the request */
        RestAdapter restAdapter = createRestAdapter()
                .setEndpoint(GOOGLE_CARD_URL)
                .setRequestInterceptor(requestInterceptor)
                .build();
        GoogleNowHTTPRequestService service = restAdapter.create(GoogleNowHTTPRequestService.class);
        service.getCards();
    }

    /* Makes the POST request */
    private static void uploadCard(Card toSend, Callback<GoogleNowCardResponse> callback, final String token) {
        Log.debug(TAG, "uploading card with auth token");

        /* Add access+JSON header to request */
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The token goes in an OAuth bearer header; the JSON content type matches the card
                // that Retrofit writes as the request body.
                request.addHeader("Authorization", "Bearer " + token);
                request.addHeader("Content-Type", "application/json");
            }
        };

        /* Send the request */
        RestAdapter restAdapter = createRestAdapter()
                .setEndpoint(GOOGLE_CARD_URL)
                .setRequestInterceptor(requestInterceptor)
                .build();
        GoogleNowHTTPRequestService service = restAdapter.create(GoogleNowHTTPRequestService.class);
        // Asynchronous: Retrofit runs the request in the background and passes the result or error
        // to callback.
        service.sendCard(toSend, callback);
    }

    /* Makes the UPDATE request */
    private static void updateCard(Card toSend, Callback<GoogleNowCardResponse> callback, final String access_token) {
        /* Add access+JSON header to request */
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Authorization", "Bearer " + access_token);
                request.addHeader("Content-Type", "application/json");
            }
        };
        /* Send the request */
        RestAdapter restAdapter = createRestAdapter()
                .setEndpoint(GOOGLE_CARD_URL)
                .setRequestInterceptor(requestInterceptor)
                .build();
        GoogleNowHTTPRequestService service = restAdapter.create(GoogleNowHTTPRequestService.class);

        // The card id fills the path and the whole card is the body, so toSend must already carry
        // its id.
        service.updateCard(toSend.getCardId(), toSend, callback);
    }

    /* Makes DELETE request*/
    private static void deleteCard(String cardID, Callback<GoogleNowCardResponse> callback, final String access_token) {
        /* Add access header to request */
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Only the bearer header is set, because a delete sends no body.
                request.addHeader("Authorization", "Bearer " + access_token);
            }
        };
        /* Send the request */
        RestAdapter restAdapter = createRestAdapter()
                .setEndpoint(GOOGLE_CARD_URL)
                .setRequestInterceptor(requestInterceptor)
                .build();
        GoogleNowHTTPRequestService service = restAdapter.create(GoogleNowHTTPRequestService.class);
        // Only the id is sent; the reply reaches callback as a GoogleNowCardResponse.
        service.deleteCard(cardID, callback);
    }
}
