/*
 * Assembles the networking objects from ApiModule. initialize wraps each module factory in
 * DoubleCheck and chains them: the OkHttp client gets the logging interceptor, and Retrofit gets
 * the client plus the Gson and RxJava factories. Nothing is built until getRetrofit is first
 * called. DoubleCheck then keeps each object, so later calls reuse the same Retrofit, client and
 * factories. Callers obtain an instance through Builder, which falls back to a default ApiModule.
 */
package com.talribex.grewards.api2;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/***
 *
 * 'ApiComponent' is class that initializes and exposes an instance of 'Retrofit'
 *
 **/
public final class ApiComponent implements RetrofitHolder {
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<GsonConverterFactory> gsonConverterFactoryProvider;
    private Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider;
    private Provider<Retrofit> retrofitProvider;

    private ApiComponent(Builder builder) {
        // Checked only when assertions are enabled; build always passes itself here.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each provider must exist before those that take it, so the interceptor comes before the
        // client, and the client and both factories come before Retrofit.
        this.loggingInterceptorProvider = DoubleCheck.provider(HttpLoggingInterceptorProvider.create(builder.apiModule));
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(builder.apiModule, loggingInterceptorProvider));
        this.gsonConverterFactoryProvider = DoubleCheck.provider(GsonConverterFactoryProvider.create(builder.apiModule));
        this.rxJavaCallAdapterFactoryProvider = DoubleCheck.provider(RxJavaCallAdapterFactoryProvider.create(builder.apiModule));
        this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(builder.apiModule, okHttpClientProvider, gsonConverterFactoryProvider, rxJavaCallAdapterFactoryProvider));

    }

    /**
     * Each call asks retrofitProvider for an instance; whether that is one shared Retrofit depends
     * on the wrapper DoubleCheck.provider.
     */
    @Override
    public Retrofit getRetrofit() {
        return retrofitProvider.get();
    }

    public static final class Builder {
        private ApiModule apiModule;

        private Builder() {
        }

        /**
         * A module set earlier is kept; otherwise a plain ApiModule is used, so calling build
         * alone is enough.
         */
        public RetrofitHolder build() {
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            return new ApiComponent(this);
        }

        public Builder setApiModule(ApiModule apiModule) {
            // A null module is rejected at once with a NullPointerException rather than being
            // replaced by build's default.
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }
    }
}
