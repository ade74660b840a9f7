/*
 * Adapts ApiModule's RxJava call adapter factory method to Dagger's Factory interface, so
 * ApiComponent can wrap it in DoubleCheck; each get calls the module again and turns a null result
 * into a NullPointerException carrying the message below.
 */
package com.talribex.grewards.api2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/***
 * A {@link Factory } that provides an instance of
 * {@link RxJavaCallAdapterFactory
 * }.
 */
public final class RxJavaCallAdapterFactoryProvider implements Factory {
    private final ApiModule module;

    public RxJavaCallAdapterFactoryProvider(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Object get() {
        return provideRxJavaCallAdapterFactory();
    }

    public RxJavaCallAdapterFactory provideRxJavaCallAdapterFactory() {
        return Preconditions.checkNotNull(module.provideRxJavaCallAdapterFactory(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RxJavaCallAdapterFactory> create(ApiModule module) {
        return new RxJavaCallAdapterFactoryProvider(module);
    }
}
