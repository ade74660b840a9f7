package com.evdanex.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdanex.sdk.core.model.result.LoginUserResult;
import com.evdanex.sdk.core.model.result.VerifyUserResult;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceParametersImpl;
import com.evdanex.stub.SdkStubServer;
import com.talribex.grewards.TestServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK's stand-in server on a free loopback port, points the SDK's URL setting
 * (evdanex.sdk.url) at it, makes this JVM trust its certificate, and clears what the SDK keeps
 * beyond a test (its singletons, the crash handler it installs).
 */
public final class SdkTestServer {

    private static SSLSocketFactory previousFactory;
    private static Thread.UncaughtExceptionHandler previousHandler;

    private SdkTestServer() {
    }

    public static SdkStubServer start() throws Exception {
        // Port 0 takes any free port; baseUrl() carries the port actually bound, so the SDK's URL
        // setting must come from it.
        SdkStubServer server = SdkStubServer.start(0);
        System.setProperty("evdanex.sdk.url", server.baseUrl());
        // Both JVM-wide values are saved before anything replaces them, because stop puts them
        // back. The handler is saved before the SDK starts, as the SDK installs its own.
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        HttpsURLConnection.setDefaultSSLSocketFactory(SdkStubServer.clientContext().getSocketFactory());
        // Cleared at start as well as at stop, so an SDK instance left in the JVM by an earlier
        // run cannot reach this test.
        clearSingletons();
        return server;
    }

    public static void stop(SdkStubServer server) throws Exception {
        server.stop();
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        System.clearProperty("evdanex.sdk.url");
        clearSingletons();
    }

    /** Signs a seeded user in through the SDK's ServiceFacade: SMS code request, then the code the stand-in "sent". */
    public static PostrSDKCore signIn(SdkStubServer server, String mobile) {
        PostrSDKCore core = PostrSDKCore.init(RuntimeEnvironment.getApplication());
        final AtomicReference<LoginUserResult> login = new AtomicReference<>();
        core.getServiceFacade().login(mobile, new RemoteServiceParametersImpl(), login::set);
        // Each step waits for its callback, because the SDK answers asynchronously and the code is
        // only known after the first call.
        TestServer.await(() -> login.get() != null);
        assertEquals(LoginUserResult.Type.SUCCESS, login.get().getResultType());
        final AtomicReference<VerifyUserResult> verify = new AtomicReference<>();
        core.getServiceFacade().verifyUser(mobile, server.lastCode(mobile), verify::set);
        TestServer.await(() -> verify.get() != null);
        assertEquals(VerifyUserResult.Type.LOGIN, verify.get().getResultType());
        return core;
    }

    /** The starts of the given service so far, oldest first. */
    public static List<Intent> starts(Class<?> service) {
        List<Intent> starts = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            // Intents started by action alone have no component and are skipped, not matched.
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                starts.add(intent);
            }
        }
        return starts;
    }

    /** The latest start of the given service, or null. */
    public static Intent lastStart(Class<?> service) {
        List<Intent> starts = starts(service);
        return starts.isEmpty() ? null : starts.get(starts.size() - 1);
    }

    private static void clearSingletons() throws Exception {
        // Names are given as strings, so a rename in the SDK fails here at run time with
        // ClassNotFoundException or NoSuchFieldException, not when compiling.
        clear("com.evdanex.sdk.core.PostrSDKCore", "sdkInstance");
        clear("com.evdanex.sdk.core.cache.AdCacheManager", "instance");
        clear("com.evdanex.sdk.core.cache.CacheScheduler", "instance");
        clear("com.evdanex.sdk.core.runtime.ImpressionTracker", "instance");
        clear("com.evdanex.sdk.core.runtime.LockScreenActionHandler", "instance");
    }

    private static void clear(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // A null target works only because each of these fields is static.
        field.set(null, null);
    }
}
