// Stand-in for the Google+ client (com.google.android.gms.plus), a social service of another
// company that no registry here serves, written for this project: a GoogleApiClient cannot
// connect to it, and reads give no account and no person.
package com.google.android.gms.plus;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.plus.model.people.Person;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The Plus API: no account and no person are ever read. */
public final class Plus {

    public static final Api<PlusOptions> API = new Api<>("Plus.API",
            new Api.AbstractClientBuilder<Api.Client, PlusOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, PlusOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                    return new PlusClient(context, looper, settings, callbacks, failed);
                }
            }, new Api.ClientKey<Api.Client>());

    public static final Account AccountApi = client -> null;

    public static final People PeopleApi = client -> null;

    private Plus() {
    }

    /** The client GoogleApiClient builds for the API: no service answers its binding, so it never connects. */
    private static final class PlusClient extends GmsClient<IInterface> {
        PlusClient(Context context, Looper looper, ClientSettings settings,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
            super(context, looper, 0, settings, callbacks, failed);
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            return null;
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.plus.internal.IPlusService";
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.plus.service.START";
        }
    }

    public interface Account {
        /** The signed-in account's name, or null without a connection. */
        String getAccountName(GoogleApiClient client);
    }

    public interface People {
        /** The signed-in user's profile, or null without a connection. */
        Person getCurrentPerson(GoogleApiClient client);
    }

    /** Options of the Plus API: the activity types the app may write. */
    public static final class PlusOptions implements Api.ApiOptions.Optional {
        public final Set<String> activityTypes;

        private PlusOptions(Set<String> activityTypes) {
            this.activityTypes = Collections.unmodifiableSet(activityTypes);
        }

        public static final class Builder {
            private final Set<String> activityTypes = new HashSet<>();

            public Builder addActivityTypes(String... types) {
                Collections.addAll(activityTypes, types);
                return this;
            }

            public PlusOptions build() {
                return new PlusOptions(activityTypes);
            }
        }
    }
}
