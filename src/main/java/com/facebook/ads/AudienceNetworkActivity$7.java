/*
 * Turns the z.a result into a reward-server event string, taken from the matching l constant's ʻ
 * field, and passes it to the activity's ˋ method.
 */
package com.facebook.ads;

import com.facebook.ads.internal.l;
import com.facebook.ads.internal.util.aa;
import com.facebook.ads.internal.util.z;

public class AudienceNetworkActivity$7 implements z.a
 {

    final AudienceNetworkActivity activity;

    AudienceNetworkActivity$7(AudienceNetworkActivity activity)
    {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void ˎ()
    {
        this.activity.ˋ(l.REWARD_SERVER_FAILED.ʻ);
        return;
    }

    @Override
    public final void ˏ(aa response)
    {
        // Only a non-null response whose ˏ equals 200 counts as success; a null response, or a ˏ
        // of 500, sends the failure event.
        if (response != null && response.ˏ == 200) {
            
            this.activity.ˋ(l.REWARD_SERVER_SUCCESS.ʻ);
        } else {
            
            this.activity.ˋ(l.REWARD_SERVER_FAILED.ʻ);
        }
        return;
    }
}
