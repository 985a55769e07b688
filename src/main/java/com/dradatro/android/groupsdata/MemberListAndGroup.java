/*
 * Pairs a group with a member list and a separate, mutable member count that nothing ties to the
 * list size.
 */
package com.dradatro.android.groupsdata;

import java.util.List;

public class MemberListAndGroup {
    public final Group group;
    public int memberCount;
    public final List<GroupMember> members;

    public MemberListAndGroup(List<GroupMember> members, Group group, int memberCount) {
        this.members = members;
        this.group = group;
        this.memberCount = memberCount;
    }
}
