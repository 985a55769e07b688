/*
 * Gson type adapter for one boxed scalar type that leaves a null field out of the output instead
 * of writing null, and otherwise writes or reads the value with the JsonWriter or JsonReader call
 * matching the type given to the constructor; the subclasses only fix that type.
 */
package com.dradatro.android.network.base.jsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class ExcludeIfNullAdapter extends TypeAdapter<Object>
{
    /**
     * Boxed type chosen by the subclass; every write and read branch compares against it.
     */
    private final Class<?> type;
    
    protected ExcludeIfNullAdapter(Class<?> type)
    {
        // Rejected early so the type comparisons in write and read never see null.
        if(type == null)
        {
            throw new IllegalArgumentException("type must not be null!");
        }
        
        this.type = type;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException
    {
        if(value == null)
        {
            // do not write the value
            // set SerializeNulls to false, nullValue() and set back
            final boolean serializeNulls = out.getSerializeNulls();
            // With serializeNulls off, nullValue() after a pending field name drops the name as
            // well, so the field vanishes; the old setting is restored so other fields keep their
            // behaviour.
            out.setSerializeNulls(false);
            out.nullValue();
            out.setSerializeNulls(serializeNulls);
        }
        else
        {
            // write the value
            if(type == Boolean.class)
            {
                out.value((boolean) value);
            }
            else if(type == String.class)
            {
                out.value((String) value);
            }
            else if(type == Double.class)
            {
                out.value((Double) value);
            }
            else if(type == Long.class)
            {
                out.value((Long) value);
            }
            else if(type.getSuperclass() == Number.class)
            {
                out.value((Number) value);
            }
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException
    {
        if(type == Boolean.class)
        {
            return in.nextBoolean();
        }
        else if(type == Double.class)
        {
            return in.nextDouble();
        }
        else if(type == Integer.class)
        {
            return in.nextInt();
        }
        else if(type == Long.class)
        {
            return in.nextLong();
        }
        else if(type.getSuperclass() == Number.class)
        {
            // Byte, Float and Short are read as a double and narrowed, so 3.7 read as Short
            // becomes 3.
            final double value = in.nextDouble();

            if(type == Byte.class)
            {
                return (byte) value;
            }
            if(type == Float.class)
            {
                return (float) value;
            }
            if(type == Short.class)
            {
                return (short) value;
            }
        }
        else if(type == String.class)
        {
            return in.nextString();
        }

        // unsupported type
        return null;
    }
}
