/*
 * Adapts ApiModule's Retrofit method to Dagger's Factory interface, feeding it a client, a Gson
 * converter factory and an RxJava call adapter factory from three providers; each get builds
 * through the module again and turns a null result into a NullPointerException.
 */
package com.talribex.grewards.api2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/***
 * A {@link Factory } that provides an instance of
 * {@link Retrofit
 * }.
 */
public final class RetrofitProvider implements Factory {
    private final ApiModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;
    private final Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider;

    public RetrofitProvider(
            ApiModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<GsonConverterFactory> gsonConverterFactoryProvider,
            Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert gsonConverterFactoryProvider != null;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
        assert rxJavaCallAdapterFactoryProvider != null;
        this.rxJavaCallAdapterFactoryProvider = rxJavaCallAdapterFactoryProvider;
    }

    @Override
    public Object get() {
        return provideRetrofit();
    }

    public Retrofit provideRetrofit() {
        // The three dependencies are pulled from their providers in argument order on every call;
        // with ApiComponent's caching providers, they are the same client and factories each time.
        return Preconditions.checkNotNull(
                module.provideRetrofit(
                        okHttpClientProvider.get(),
                        gsonConverterFactoryProvider.get(),
                        rxJavaCallAdapterFactoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * ApiComponent builds this factory through create, passing providers already wrapped in
     * DoubleCheck, and then wraps the result itself.
     */
    public static Factory<Retrofit> create(
            ApiModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<GsonConverterFactory> gsonConverterFactoryProvider,
            Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider) {
        return new RetrofitProvider(
                module, okHttpClientProvider, gsonConverterFactoryProvider, rxJavaCallAdapterFactoryProvider);
    }
}
