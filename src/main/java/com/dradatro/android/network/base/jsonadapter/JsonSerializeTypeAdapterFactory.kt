/*
 * Wraps Gson's normal adapter for JsonSerializable subtypes so that the names in a value's exclude
 * list are dropped from its JSON output, and resets that list after reading. When writing, the
 * delegate turns the value into a tree. Each excluded name is then removed both as given and as
 * passed through Utils.toSnakeCase, and the tree is written. All other types get the delegate
 * unchanged.
 */
package com.dradatro.android.network.base.jsonadapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.dradatro.android.network.base.Utils

/**
 * Removes properties present in the `exclude` list from the serialized JSON output.
 */
class JsonSerializeTypeAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapper never calls itself recursively.
        val delegate = gson.getDelegateAdapter(this, typeToken)
        if (!JsonSerializable::class.java.isAssignableFrom(typeToken.rawType)) {
            return delegate
        }

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) {
                    delegate.write(out, value)
                    return
                }

                val jsonObject = delegate.toJsonTree(value).asJsonObject
                val els = (value as JsonSerializable).exclude
                    .map(Utils::toSnakeCase)
                    .plus(value.exclude)

                // The set removes duplicates, such as a name whose converted form equals itself.
                for (field in els.toSet()) {
                    jsonObject.remove(field)
                }

                Streams.write(jsonObject, out)
            }

            override fun read(input: JsonReader): T? {
                val subject = delegate.read(input)
                if (subject is JsonSerializable) {
                    // Walk up to the base class that declares the exclude field
                    var currentClass: Class<out JsonSerializable> = subject.javaClass
                    while (currentClass != JsonSerializable::class.java) {
                        currentClass = currentClass.superclass as Class<out JsonSerializable>
                    }

                    val field = currentClass.getDeclaredField("exclude")
                    field.isAccessible = true
                    // Reflection is needed because exclude is a val with no setter; the new empty
                    // list replaces whatever the delegate left there.
                    field.set(subject, mutableListOf<String>())
                }

                return subject
            }
        }
    }
}
