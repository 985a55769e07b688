/*
 * Configures the shared network base for the sample API. It binds the SampleEndpoint interface,
 * supplies a tag, a cache folder name, a 10 MiB cache size and a resource serializer, and sets up
 * Gson. The Gson setup gives sample structures and sample errors their own adapters and keeps
 * SampleType fields out of serialized output.
 */
package com.dradatro.android.network.sample.legacy;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.dradatro.android.network.base.BaseCommunication;
import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.data.CommunicationError;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.base.serializer.CommunicationDeserializer;
import com.dradatro.android.network.base.serializer.ResourceSerializer;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.communication.SampleMetaInfo;
import com.dradatro.android.network.sample.legacy.data.communication.SampleStructure;
import com.dradatro.android.network.sample.legacy.data.errors.SampleError;
import com.dradatro.android.network.sample.legacy.serializer.BaseResourceSerializer;
import com.dradatro.android.network.sample.legacy.serializer.SampleErrorSerializer;

final class SampleCommunication extends BaseCommunication<SampleEndpoint>
{

	public SampleCommunication(RtNetworkConfiguration rtNetworkConfiguration)
	{
		// The base's type parameter makes getCommunicationInterface return a SampleEndpoint, which
		// SyncSamples uses to build its calls.
		super(SampleEndpoint.class, rtNetworkConfiguration);
	}

	@Override
	public final String getTag()
	{
		return "SampleCommunication";
	}

	@Override
	public final String getCacheSubFolder()
	{
		return "SampleCommunication";
	}

	@Override
	public final long getCacheSize()
	{
		// 10 * 1024 * 1024 = 10,485,760 bytes. The int product fits without overflow before it
		// widens to long.
		return 10 * 1024 * 1024;
	}

	@Override
	public final ResourceSerializer getResourceSerializer()
	{
		return new BaseResourceSerializer();
	}

	@Override
	public final void setupGsonBuilder(GsonBuilder gsonBuilder)
	{
		// Skips every field whose class is SampleType. shouldSkipField never skips, so all other
		// fields are kept.
		ExclusionStrategy strategy = new ExclusionStrategy()
		{
			@Override
			public final boolean shouldSkipField(FieldAttributes f)
			{
				return false;
			}

			@Override
			public final boolean shouldSkipClass(Class<?> clazz)
			{
				return clazz.equals(SampleType.class);
			}
		};

		// SampleStructure replies go through the shared deserializer, which is told to use
		// SampleError for the error part and SampleMetaInfo for the meta part.
		gsonBuilder.registerTypeAdapter(SampleStructure.class, new CommunicationDeserializer<SampleStructure>(SampleStructure.class)
		{
			@Override
			public final Class<? extends CommunicationError> getErrorClass()
			{
				return SampleError.class;
			}

			@Override
			public final Class<? extends Meta> getMetaType()
			{
				return SampleMetaInfo.class;
			}
		});
		gsonBuilder.registerTypeAdapter(SampleError.class, new SampleErrorSerializer());

		// Registered for serialization only, so SampleType values are left out of request bodies
		// but are still read from responses.
		gsonBuilder.addSerializationExclusionStrategy(strategy);
	}
}
