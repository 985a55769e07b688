/*
 * Base event repository that routes event reads, check-in and listings to EventRemoteRepository,
 * routes group lookups and joins to group and member repositories it builds itself, and routes
 * contribution statistics to GroupStatisticsDataSource. Joining is gated by isJoinEventAllowed,
 * which allows every event here but can be overridden. Failures it detects itself come back as
 * error Singles or Completables carrying domain exceptions instead of being thrown.
 */
package com.dradatro.android.events.repository;

import android.app.Application;
import android.location.Location;

import com.google.firebase.heartbeatinfo.c_2;
import com.dradatro.android.events.data.EventResponse;
import com.dradatro.android.events.data.statistics.EventStatistics;
import com.dradatro.android.events.exceptions.InvalidCheckInLinkException;
import com.dradatro.android.events.exceptions.InvalidEventGroupException;
import com.dradatro.android.events.exceptions.JoinRestrictionException;
import com.dradatro.android.events.exceptions.RestrictionGroupException;
import com.dradatro.android.events.list.paging.Listing;
import com.dradatro.android.events.repository.data.EventParameters;
import com.dradatro.android.events.repository.remote.EventRemoteRepository;
import com.dradatro.android.events.repository.remote.GroupStatisticsDataSource;
import com.dradatro.android.groupsdata.repo.GroupsRepository;
import com.dradatro.android.groupsdata.repo.RepositoryContract;
import com.dradatro.android.groupsdata.repo.remote.MemberRepository;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.EventGroup;
import com.dradatro.android.network.groups.data.member.MemberErrorException;
import com.dradatro.android.network.groups.domain.Group;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableDefer;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.single.SingleError;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import mappers.GroupMappers;

public abstract class BaseEventRepository implements EventRepository {
   public final EventRemoteRepository eventRemoteRepository;
   public final GroupStatisticsDataSource groupStatisticsDataSource;
   /**
    * Unlike the other two dependencies these fields are not final, so these two repositories can
    * be reassigned after construction.
    */
   public RepositoryContract.GroupsRepository groupsRepository;
   public RepositoryContract.MemberRepository memberRepository;

   public BaseEventRepository(Application application, String userId, EventRemoteRepository eventRemoteRepository, GroupStatisticsDataSource groupStatisticsDataSource) {
      this.eventRemoteRepository = eventRemoteRepository;
      this.groupStatisticsDataSource = groupStatisticsDataSource;
      // Both group-side repositories are created here from the application and user id rather than
      // passed in.
      this.groupsRepository = new GroupsRepository(application, userId, null, null, 12);
      this.memberRepository = new MemberRepository(application, userId);
   }

   public Completable checkIn(Event event, Location location) {
      // An empty check-in link fails with InvalidCheckInLinkException without any remote call; any
      // other link goes to the remote repository.
      if(event.getCheckInLink().length() == 0) {
         return new CompletableError(new InvalidCheckInLinkException());
      } else {
         return this.eventRemoteRepository.checkIn(event, location);
      }
   }

   public Single<String> fetchGroupSlug(String groupId) {
      // Looks the group up through the groups repository and applies GroupMappers.TO_GROUP_SLUG
      // through j; getGroup below does the same with GROUP_TO_EVENT_GROUP.
      Single slug = this.groupsRepository.getGroup(groupId).j(GroupMappers.TO_GROUP_SLUG);
      return slug;
   }

   public Single<EventStatistics> getCollaborativeContribution(Map<String, String> parameters) {
      return this.groupStatisticsDataSource.getCollaborativeContribution(parameters);
   }

   public Single<EventResponse> getEvent(String eventId) {
      return this.eventRemoteRepository.getEvent(eventId);
   }

   public Listing<Event> getEvents() {
      return this.eventRemoteRepository.getEvents();
   }

   public EventParameters getFilters() {
      return this.eventRemoteRepository.getFilters();
   }

   public Single<EventGroup> getGroup(String groupId) {
      Single group = this.groupsRepository.getGroup(groupId).j(GroupMappers.GROUP_TO_EVENT_GROUP);
      return group;
   }

   public Single<Pair<List<Event>, Boolean>> getUserEvents(String userId, int page) {
      return this.eventRemoteRepository.getUserEvents(userId, page);
   }

   public Listing<Event> getUserEventsListing(String userId) {
      return this.eventRemoteRepository.getUserEventsListing(userId);
   }

   public Single<EventGroup> joinEvent(Event event) {
      Single result;
      // The permission check runs first, so an override that returns false fails the join with
      // JoinRestrictionException before the event group is even read.
      if(!this.isJoinEventAllowed(event)) {
         // Functions.JustValue hands SingleError the same exception instance on every
         // subscription.
         Functions.JustValue value = new Functions.JustValue<>(new JoinRestrictionException(null, 1, null));
         result = new SingleError<>(value);
         return result;
      } else {
         EventGroup eventGroup = event.getEventGroup();
         Single mapped;
         // An event without a group skips the join and falls through to the
         // InvalidEventGroupException result below.
         if(eventGroup != null) {
            Group group = GroupsMappingKt.toGroup(eventGroup);

            // Exceptions thrown by the joinGroup call are turned into error Singles, so the caller
            // gets a Single instead of an exception.
            try {
               result = this.memberRepository.joinGroup(group);
            } catch (Throwable e) {
               if(e instanceof MemberErrorException) {
                  // A member error becomes RestrictionGroupException carrying the first
                  // restriction string, or null when getRestrictions returns null.
                  String[] restrictions = ((MemberErrorException)e).getRestrictions();
                  Functions.JustValue value = new Functions.JustValue<>(new RestrictionGroupException(restrictions != null ? restrictions[0] : null));
                  result = new SingleError<>(value);
               } else {
                  Functions.JustValue value = new Functions.JustValue<>(new InvalidEventGroupException());
                  result = new SingleError<>(value);
               }
            }

            // Both the success Single and the error Singles built above pass through j with
            // GroupMappers.JOIN_RESULT_TO_EVENT_GROUP.
            mapped = result.j(GroupMappers.JOIN_RESULT_TO_EVENT_GROUP);
         } else {
            mapped = null;
         }

         result = mapped;
         // mapped is null only when the event had no group.
         if(mapped == null) {
            Functions.JustValue value = new Functions.JustValue<>(new InvalidEventGroupException());
            result = new SingleError<>(value);
         }

         return result;
      }
   }

   public Completable leaveEvent(Event event) {
      // CompletableDefer calls its supplier on each subscription, so the leave work built from
      // this repository and the event starts only when someone subscribes, once per subscriber.
      c_2 leaveCall = new c_2(this, event);
      return new CompletableDefer(leaveCall);
   }

   /**
    * Returns true for every event; an override changes which events joinEvent lets through.
    */
   public boolean isJoinEventAllowed(Event event) {
      return true;
   }

   public boolean isLeaveEventAllowed(Event event) {
      return true;
   }
}
