/*
 * Declares two nested interfaces, ResourceType and RelationshipType, and neither of them defines
 * any members.
 */
package com.dradatro.android.network.groups;

public interface NetworkGroupsConstants {

    public interface ResourceType {
    }

    public interface RelationshipType {
    }
}
