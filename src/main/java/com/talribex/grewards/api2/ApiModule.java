package com.talribex.grewards.api2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/***
 *
 * `ApiModule` is a class which serves as a module within the `ApiComponent` Dependency Injection component.
 * <p>
 * The purpose of this class is to provide objects that `ApiComponent` depends on.  It needs to provide
 * the underlying `Retrofit` objects for use by other classes which make API calls.
 **/
public class ApiModule {

    /**
     * Each provide method builds a new object per call; sharing depends on the component's
     * provider wrappers.
     */
    RxJavaCallAdapterFactory provideRxJavaCallAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }

    GsonConverterFactory provideGsonConverterFactory() {
        return GsonConverterFactory.create();
    }

    /**
     * BASIC level logs request and response lines, not headers or bodies.
     */
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        return new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    /**
     * Both builder calls set 180 seconds, so a slow response may hold a call for up to three
     * minutes.
     */
    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor) {
        // adds the logging interceptor and sets two 180-second timeouts
        return new OkHttpClient.Builder().addInterceptor(loggingInterceptor)
                .addInterceptor(ApiModule::toAnalyticsServer)
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .build();

    }

    /**
     * The base URL ends in a slash, which Retrofit needs so relative endpoint paths resolve under
     * api/v1/.
     */
    Retrofit provideRetrofit(OkHttpClient okHttpClient,
                             GsonConverterFactory gsonConverterFactory,
                             RxJavaCallAdapterFactory rxJavaCallAdapterFactory) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("grewards.api.url", "https://proxy.api.example/api/v1/"))
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .client(okHttpClient)
                .build();
    }

    /**
     * The daily-active-user log names its own host; the setting grewards.analytics.url (scheme and
     * host, as http://127.0.0.1:8089) sends it to another server.
     */
    private static Response toAnalyticsServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl analyticsServer = HttpUrl.parse(System.getProperty("grewards.analytics.url", ""));
        if (analyticsServer != null && request.url().host().equals("analytics.example")) {
            request = request.newBuilder().url(request.url().newBuilder().scheme(analyticsServer.scheme())
                    .host(analyticsServer.host()).port(analyticsServer.port()).build()).build();
        }
        return chain.proceed(request);
    }
}
