/*
 * Adapts ApiModule's logging interceptor method to Dagger's Factory interface, so ApiComponent can
 * wrap it in DoubleCheck; each get calls the module again and turns a null result into a
 * NullPointerException carrying the message below.
 */
package com.talribex.grewards.api2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/***
 * A {@link Factory } that provides an instance of
 * {@link HttpLoggingInterceptor } .
 */
public final class HttpLoggingInterceptorProvider implements Factory {
    private final ApiModule module;

    public HttpLoggingInterceptorProvider(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Object get() {
        return provideHttpLoggingInterceptor();
    }

    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        return Preconditions.checkNotNull(module.provideHttpLoggingInterceptor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HttpLoggingInterceptor> create(ApiModule module) {
        return new HttpLoggingInterceptorProvider(module);
    }
}
