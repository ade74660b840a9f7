/*
 * Checks that the ApiService made by ApiServiceModule over the graph's Retrofit reaches the server
 * that TestServer starts. The test seeds a points balance for one mobile on the server. It then
 * calls the current-points endpoint with that user's uuid and token from the server's seed, and
 * expects the same balance back.
 */
package com.talribex.grewards.di.component;

import static org.junit.Assert.assertEquals;

import com.talribex.grewards.TestServer;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.api2.ApiComponent;
import com.talribex.grewards.api2.ApiModule;
import com.talribex.grewards.model.PointsResponse;
import com.talribex.grewards.stub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private static final String MOBILE = "09171234567";
    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        // TestServer.start binds a free port and sets the URL system properties, so the graph in
        // the test is built only after they hold the running server's address.
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        // Stopping after each test frees the port and keeps one test's seeded points from reaching
        // the next.
        server.stop();
    }

    @Test
    public void apiServiceFromTheNetworkGraphReadsPointsFromTheServerSetting() {
        ApiService api = new ApiServiceModule().provideApiService(
                ApiComponent.builder().setApiModule(new ApiModule()).build().getRetrofit());
        server.setPoints(MOBILE, 1234);

        // toBlocking().first() holds the test thread until the single response arrives, so this
        // test needs no looper pumping.
        PointsResponse points = api.getCurrentPoints(MOBILE, "device-1", "android",
                server.uuidOf(MOBILE), server.tokenOf(MOBILE), "key").toBlocking().first();

        // The 1234 seeded above comes back as the string "1234" because getPoints returns text.
        assertEquals("1234", points.getPoints());
    }
}
