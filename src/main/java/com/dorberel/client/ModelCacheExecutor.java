/*
 * Abstract cache contract that stores and looks up model metadata by a string key.
 */
package com.dorberel.client;

public abstract class ModelCacheExecutor
{
    public abstract boolean setCachedModelMetaData(String str, ModelMetaData modelMetaData);

    public abstract ModelMetaData getCachedModelMetaData(String str);
}
