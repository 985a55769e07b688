/*
 * Configures the client for the externals endpoint interface. The constructor hands the endpoint
 * class and configuration to the base class. The resource serializer resolves attribute classes by
 * resource type, and the Gson builder gets a deserializer for user connection responses.
 */
package com.dradatro.android.network.externals;

import com.google.gson.GsonBuilder;
import com.dradatro.android.network.base.BaseCommunication;
import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.serializer.CommunicationDeserializer;
import com.dradatro.android.network.base.serializer.ResourceSerializer;
import com.dradatro.android.network.externals.data.connections.UserConnectionAdidasAttributes;
import com.dradatro.android.network.externals.data.connections.UserConnectionStructure;

/**
 * Handles the communication with the externals service
 */
public final class ExternalsCommunication extends BaseCommunication<ExternalsEndpoint> {
  public ExternalsCommunication(RtNetworkConfiguration configuration) {
    super(ExternalsEndpoint.class, configuration);
  }

  @Override
  public ResourceSerializer getResourceSerializer() {
    return new ResourceSerializer() {
      @Override
      public Class<? extends Attributes> getAttributesType(String resourceType) {
        // Only the user connection resource type has a mapping; every other type string yields
        // null.
        switch(resourceType) {
          case "user_connection_adidas":
            return UserConnectionAdidasAttributes.class;
          default:
            return null;
        }
      }
    };
  }

  @Override
  public String getTag() {
    return "ExternalsCommunication";
  }

  @Override
  public void setupGsonBuilder(GsonBuilder builder) {
    builder.registerTypeAdapter(UserConnectionStructure.class, new CommunicationDeserializer<>(
        UserConnectionStructure.class));
    // Makes Gson write null fields explicitly instead of leaving them out.
    builder.serializeNulls();
  }
}
