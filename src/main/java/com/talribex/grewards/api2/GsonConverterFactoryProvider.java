/*
 * Adapts ApiModule's Gson converter factory method to Dagger's Factory interface, so ApiComponent
 * can wrap it in DoubleCheck; each get calls the module again and turns a null result into a
 * NullPointerException carrying the message below.
 */
package com.talribex.grewards.api2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

/***
 * A {@link Factory } that provides an instance of
 * {@link GsonConverterFactory
 * }.
 */
public final class GsonConverterFactoryProvider implements Factory {
    private final ApiModule module;

    public GsonConverterFactoryProvider(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Object get() {
        return provideGsonConverterFactory();
    }

    public GsonConverterFactory provideGsonConverterFactory() {
        return Preconditions.checkNotNull(module.provideGsonConverterFactory(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GsonConverterFactory> create(ApiModule module) {
        return new GsonConverterFactoryProvider(module);
    }
}
