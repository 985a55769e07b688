/*
 * Defines the shared contract for every event type here: identity, timing, location, restrictions
 * and marketing consent. It extends Parcelable, so events can pass between Android components.
 * Through this contract, only the event group and the check-in link can change after an event
 * exists.
 */
package com.dradatro.android.events.data;

import android.os.Parcelable;

import com.dradatro.android.events.data.event.EventGroup;
import com.dradatro.android.events.data.event.Location;
import com.dradatro.android.events.data.event.MarketingConsent;
import com.dradatro.android.events.data.event.Restrictions;

import java.util.List;

public interface BaseEvent extends Parcelable {
    String getId();
    String getOwnerId();
    String getSlug();
    String getTitle();
    String getType();
    List<Integer> getSportTypes();
    String getDescription();
    long getStartTime();
    long getStartTimeTimezoneOffset();
    boolean isLocalTime();
    String getBannerUrl();
    EventGroup getEventGroup();
    Location getLocation();
    boolean isVirtual();
    boolean isChangeMaker();
    Restrictions getRestrictions();
    long getEndTime();
    long getEndTimeTimezoneOffset();
    List<String> getCheckInRestrictions();
    String getCheckInLink();
    String getState();
    MarketingConsent getMarketingConsent();
    /**
     * These two setters are the only mutators in the contract, so the event group and check-in
     * link can be attached after the event is built.
     */
    void setEventGroup(EventGroup eventGroup);
    void setCheckInLink(String checkInLink);
}
