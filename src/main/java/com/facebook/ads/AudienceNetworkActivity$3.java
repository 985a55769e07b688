/*
 * Back-button interceptor whose ॱ returns true exactly when the activity's ʼ flag is false.
 */
package com.facebook.ads;

class AudienceNetworkActivity$3 implements AudienceNetworkActivity.BackButtonInterceptor {

    final AudienceNetworkActivity this$0;

    AudienceNetworkActivity$3(AudienceNetworkActivity activity)
    {
        super();
        this.this$0 = activity;
        return;
    }

    @Override
    public final boolean ॱ()
    {
        return !this.this$0.ʼ;
    }
}
