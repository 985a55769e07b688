// Stand-in for the Google Fit client (com.google.android.gms.fitness), a health-data service of
// another company, written for this project: it holds what the callers build, stores and reads no
// data, and every call to the service fails as "not connected".
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;

/** The Fit APIs: each call fails with API_NOT_CONNECTED; a GoogleApiClient cannot connect to them. */
public final class Fitness {

    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = api("Fitness.HISTORY_API");
    public static final Api<Api.ApiOptions.NoOptions> SESSIONS_API = api("Fitness.SESSIONS_API");
    public static final Api<Api.ApiOptions.NoOptions> CONFIG_API = api("Fitness.CONFIG_API");

    public static final SessionsApi SessionsApi = new SessionsApi() {
        @Override
        public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
            return PendingResults.immediatePendingResult(notConnectedStatus());
        }

        @Override
        public PendingResult<SessionReadResult> readSession(GoogleApiClient client, SessionReadRequest request) {
            return PendingResults.immediatePendingResult(new SessionReadResult(notConnectedStatus()));
        }
    };

    public static final HistoryApi HistoryApi = (client, request) -> PendingResults.immediatePendingResult(notConnectedStatus());

    public static final ConfigApi ConfigApi = client -> PendingResults.immediatePendingResult(notConnectedStatus());

    private Fitness() {
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient();
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return new ConfigClient();
    }

    private static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            @Override
            public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                    GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                return new FitnessClient(context, looper, settings, callbacks, failed);
            }
        }, new Api.ClientKey<Api.Client>());
    }

    /** The client GoogleApiClient builds for an API: no service answers its binding, so it never connects. */
    private static final class FitnessClient extends GmsClient<IInterface> {
        FitnessClient(Context context, Looper looper, ClientSettings settings,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
            super(context, looper, 0, settings, callbacks, failed);
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            return null;
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.fitness.internal.IGoogleFitService";
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.fitness.service.START";
        }
    }

    static Status notConnectedStatus() {
        return new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Fit is not available");
    }

    static ApiException notConnected() {
        return new ApiException(notConnectedStatus());
    }
}
