/*
 * Wraps a NotificationCompat.Builder that has no channel id and is tinted with the primary color,
 * and exposes title and text setters. Both setters reach the builder through the NBuilderV16
 * instance, whose outer() returns the enclosing object, so they edit the same builder that
 * notificationBuilder exposes.
 */
package com.dradatro.android.common.util;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.dradatro.android.common.R;

public class CompatibleNotificationBuilder
{
    /**
     * Public and reassignable, but setTitle and setText cast it to NBuilderV16, so any other
     * NBuilder stored here makes them throw ClassCastException.
     */
    public NBuilder versionBuilder;

    public NotificationCompat.Builder notificationBuilder;

    public CompatibleNotificationBuilder(Context context)
    {
        notificationBuilder = new NotificationCompat.Builder(context, (String) null);
        notificationBuilder.setColor(context.getResources().getColor(R.color.primary));
        versionBuilder = new NBuilderV16();
    }

    public void setTitle(String title)
    {
        ((NBuilderV16)versionBuilder).outer().notificationBuilder.setContentTitle(title);
    }

    public void setText(String text)
    {
        ((NBuilderV16)versionBuilder).outer().notificationBuilder.setContentText(text);
    }

    public interface NBuilder {}

    public class NBuilderV16 implements NBuilder
    {
        private NBuilderV16() {
        }

        private CompatibleNotificationBuilder outer() {
            return CompatibleNotificationBuilder.this;
        }
    }
}
