package com.dradatro.android.common.util;

import android.app.Service;
import android.os.Binder;

/**
 * {@link LocalBinder} is a generic class which can be used to handle local binds to Bound Services.<br />
 * The concrete implementation of the local Service must be set when creating the {@link LocalBinder} object.
 * 
 */
public class LocalBinder<T extends Service> extends Binder
{
    
    /**
     * Holds a strong reference to the service for as long as this binder object is kept.
     */
    private T service;

    /**
     * @param service
     *            The instance of the local Service you want to get a reference to.
     */
    public LocalBinder(T service)
    {
        this.service = service;
    }

    /**
     * @return The instance of the local Service.
     */
    public T getService()
    {
        return service;
    }
}
