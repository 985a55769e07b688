/*
 * Abstract contract for checking a model's remote status and downloading a model, which returns
 * the resulting metadata.
 */
package com.dorberel.client;

public abstract class ModelUpdateExecutor
{
    public abstract BitmojiApiResponse getRemoteModelStatus(String str, Integer num);

    public abstract ModelMetaData downloadModel(String str, ModelMetaData modelMetaData);
}
