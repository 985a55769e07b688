/*
 * Routes d_2.a callbacks into AudienceNetworkActivity the same way the $1 callback does: plain
 * events go to ˋ, events with q data go to access$4800, and views are added to ᐝ.
 */
package com.facebook.ads;

import android.view.View;

import com.facebook.ads.internal.g.q;
import com.facebook.ads.internal.view.d_2;

public class AudienceNetworkActivity$4 implements d_2.a
 {

    final AudienceNetworkActivity activity;

    AudienceNetworkActivity$4(AudienceNetworkActivity activity)
    {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void ˏ(String event)
    {
        this.activity.ˋ(event);
        return;
    }

    @Override
    public final void ˋ(String event, q data)
    {
        AudienceNetworkActivity.access$4800(this.activity, event, data);
        return;
    }

    @Override
    public void a(View view)
    {
        // The view goes into ᐝ with addView's default layout, so it is appended after the
        // container's existing children.
        this.activity.ᐝ.addView(view);
        return;
    }
}
