/*
 * Builds the network graph through ApiComponent with a new ApiModule. It checks that the graph
 * hands out one Retrofit instance on the API base URL, whose call factory is an OkHttpClient with
 * connect and read timeouts of 180000 ms, that is three minutes.
 */
package com.talribex.grewards.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ApiComponentTest {

    @Test
    public void networkGraphBuildsOneSharedRetrofitOnTheApiBaseUrl() {
        RetrofitHolder holder = ApiComponent.builder().setApiModule(new ApiModule()).build();
        Retrofit retrofit = holder.getRetrofit();
        assertEquals("https://proxy.api.example/api/v1/", retrofit.baseUrl().toString());
        // assertSame shows that a second getRetrofit call returns the very same object rather than
        // building another.
        assertSame(retrofit, holder.getRetrofit());
        // The cast only succeeds if the module gave Retrofit an OkHttpClient as its call factory;
        // any other factory fails the test with ClassCastException.
        OkHttpClient client = (OkHttpClient) retrofit.callFactory();
        assertEquals(180000, client.connectTimeoutMillis());
        assertEquals(180000, client.readTimeoutMillis());
    }
}
