/*
 * Builds one shared TwitterApp per process on first use. It is wired with the configured consumer
 * key and secret, an OAuth consumer and provider for Twitter's request, access and authorize
 * endpoints, and the stored session and its access token. Later calls return the same instance,
 * whatever context they pass.
 */
package com.dradatro.android.common.sharing.provider;

import android.content.Context;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.R;
import com.dradatro.android.twitter.TwitterApp;
import com.dradatro.android.twitter.TwitterSession;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

import twitter4j.TwitterFactory;

public class Twitter {
    private static TwitterApp instance;

    public static TwitterApp getApp(Context context) {
        if (instance == null) {
            instance = new TwitterApp();
            ProjectConfiguration configuration = ProjectConfiguration.getInstance();
            TwitterApp app = instance;
            String twitterAuthConsumerKey = configuration.getTwitterAuthConsumerKey();
            String twitterAuthSecret = configuration.getTwitterAuthSecret();
            // Keeps the application context rather than the caller's, so the long-lived shared
            // instance holds no reference to an activity.
            app.context = context.getApplicationContext();
            app.twitter = new TwitterFactory().getInstance();
            app.session = TwitterSession.from(app.context);
            app.consumerKey = twitterAuthConsumerKey;
            app.consumerSecret = twitterAuthSecret;
            app.consumer = new CommonsHttpOAuthConsumer(app.consumerKey, app.consumerSecret);
            app.provider = new CommonsHttpOAuthProvider("https://api.twitter.com/oauth/request_token", "https://api.twitter.com/oauth/access_token", "https://api.twitter.com/oauth/authorize");
            app.accessToken = app.session.getAccessToken();
            app.initialize();
            app.iconResource = R.drawable.ic_twitter;
            app.loadingMessageResource = R.string.loading;
            // The finalizing message is resolved to text now, using the first caller's context.
            // The loading and initializing messages stay as resource ids.
            app.finalizingMessage = context.getString(R.string.finalizing);
            app.initializingMessageResource = R.string.initializing;
        }
        return instance;
    }
}
