/*
 * Converts an event's group into the groups module's Group model. toGroup picks one of two Group
 * subclasses by group type, copies id, name, slug, member count and participation, and leaves the
 * other constructor arguments empty. toGroupType translates between the two GroupType enums that
 * share constant names.
 */
package com.dradatro.android.events.repository;

import com.dradatro.android.network.events.domain.EventGroup;
import com.dradatro.android.network.events.domain.GroupType;
import com.dradatro.android.network.groups.domain.AdidasGroup;
import com.dradatro.android.network.groups.domain.Group;
import com.dradatro.android.network.groups.domain.SimpleGroup;

import kotlin.NoWhenBranchMatchedException;

public final class GroupsMappingKt {
   public static final Group toGroup(EventGroup group) {
      Group result;
      // The training and runners group types build the subclass in the else branch; every other
      // type, including EVENT_GROUP and GROUP, builds SimpleGroup.
      if(group.getGroupType() != GroupType.ADIDAS_TRAINING_GROUP && group.getGroupType() != GroupType.ADIDAS_RUNNERS_GROUP) {
         // The member count is narrowed from long to int, and isParticipating fills two separate
         // constructor flags.
         result = new SimpleGroup(group.getGroupId(), group.getGroupName(), group.getGroupSlug(), toGroupType(group.getGroupType()), (int)group.getMemberCount(), null, null, null, null, null, null, null, false, false, group.isParticipating(), group.isParticipating(), 16352);
      } else {
         result = new AdidasGroup(group.getGroupId(), group.getGroupName(), group.getGroupSlug(), toGroupType(group.getGroupType()), (int)group.getMemberCount(), null, null, null, null, null, null, null, false, false, group.isParticipating(), group.isParticipating(), null, null, null, null, null, null, null, null, null, 33505248);
      }

      return result;
   }

   public static final com.dradatro.android.network.groups.domain.GroupType toGroupType(GroupType type) {
      com.dradatro.android.network.groups.domain.GroupType groupType;
      // Each of the four event group types maps to the constant with the same name; a null type
      // throws NullPointerException from the switch, and any unlisted constant throws
      // NoWhenBranchMatchedException.
      switch(type) {
      case ADIDAS_RUNNERS_GROUP:
         groupType = com.dradatro.android.network.groups.domain.GroupType.ADIDAS_RUNNERS_GROUP;
         break;
      case ADIDAS_TRAINING_GROUP:
         groupType = com.dradatro.android.network.groups.domain.GroupType.ADIDAS_TRAINING_GROUP;
         break;
      case EVENT_GROUP:
         groupType = com.dradatro.android.network.groups.domain.GroupType.EVENT_GROUP;
         break;
      case GROUP:
         groupType = com.dradatro.android.network.groups.domain.GroupType.GROUP;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return groupType;
   }
}
