/*
 * Turns a user connection response into one UserConnection, built from the first resource's id,
 * its user relationship and its attributes.
 */
package com.dradatro.android.network.externals.data.connections;

import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Resource;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UserConnectionStructureKt {
  /**
   * Maps the user connection structure into the domain object.
   *
   * @return domain object containing the relevant data
   */
  public static final UserConnection toDomainObject(UserConnectionStructure structure) {
    // Only the first resource is read; any further resources in the data are ignored.
    Resource resource = CollectionsKt.firstOrNull(structure.getData());
    Relationship relationship = resource.getRelationships().getRelationship().get("user");
    List<Data> relationshipData;
    Data userData;
    String userId;
    // falls back to an empty user id when the relationship carries none
    if(relationship == null || (relationshipData = relationship.getData()) == null
        || (userData = CollectionsKt.firstOrNull(relationshipData)) == null || (userId = userData.getId()) == null) {
      userId = "";
    }
    // The cast expects the attributes class that the resource serializer maps to the user
    // connection type; any other class throws ClassCastException.
    UserConnectionAdidasAttributes attributes = (UserConnectionAdidasAttributes) resource.getAttributes();
    String connectionId = resource.getId();
    Long disconnectedAt = attributes.getDisconnectedAt();
    // A missing disconnect time is passed on as -1 and a null scopes array as a null list.
    // Otherwise Arrays.asList wraps the scopes array, giving a fixed-size list backed by it.
    return new UserConnection(connectionId, userId, attributes.getExternalAccountId(), attributes.getProvider(),
        attributes.getCreatedAt(), disconnectedAt != null ? disconnectedAt.longValue() : -1L,
        attributes.getScopes() != null ? Arrays.asList(attributes.getScopes()) : null);
  }
}
