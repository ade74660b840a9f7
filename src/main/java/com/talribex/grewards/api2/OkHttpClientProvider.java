/*
 * Adapts ApiModule's OkHttp client method to Dagger's Factory interface, feeding it the
 * interceptor from the given provider; each get builds through the module again and turns a null
 * result into a NullPointerException.
 */
package com.talribex.grewards.api2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/***
 * A {@link Factory } that provides an instance of
 * {@link OkHttpClient
 * }.
 */
public final class OkHttpClientProvider implements Factory {
    private final ApiModule module;
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public OkHttpClientProvider(ApiModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        assert module != null;
        this.module = module;
        assert loggingInterceptorProvider != null;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public Object get() {
        return provideOkHttpClient();
    }

    public OkHttpClient provideOkHttpClient() {
        return Preconditions.checkNotNull(
                module.provideOkHttpClient(
                        loggingInterceptorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(
            ApiModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new OkHttpClientProvider(module, loggingInterceptorProvider);
    }
}
