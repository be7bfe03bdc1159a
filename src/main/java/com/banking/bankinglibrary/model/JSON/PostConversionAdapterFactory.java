/*
 * As a Gson TypeAdapterFactory, it wraps the adapter Gson would otherwise use for any type
 * implementing PostConversion. Each object is read through that adapter and then gets postConvert
 * called on it; writing is left unchanged.
 */
package com.banking.bankinglibrary.model.JSON;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets parsed objects complete themselves: each PostConversion is told once Gson has filled it.
 */
public final class PostConversionAdapterFactory implements TypeAdapterFactory {
    /** An object that finishes its own set-up after parsing. */
    public interface PostConversion {
        void postConvert();
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (!PostConversion.class.isAssignableFrom(type.getRawType())) {
            // Null tells Gson this factory does not handle the type, so Gson tries the next
            // factory.
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapper does not find itself and recurse.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                final T value = delegate.read(in);
                // A JSON null reads as null, which has nothing to complete.
                if (value != null) {
                    ((PostConversion) value).postConvert();
                }
                return value;
            }
        };
    }
}
