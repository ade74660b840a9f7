/*
 * Runs the SDK core under Robolectric against a stub HTTPS server, covering boot, SMS login and
 * soft sign-up, rejected logins, ad caching on screen-off with alarm-driven restocking, wallpaper
 * and offer-wall loading, and crash reporting. Each test gets a fresh server and fresh SDK
 * singletons from SdkTestServer.start, and stop undoes both. Robolectric only records service
 * starts, so tests look up the recorded Intent with SdkTestServer.lastStart and run that service
 * by hand. Asynchronous SDK callbacks fill AtomicReferences, and TestServer.await polls until they
 * are set.
 */
package com.evdanex.sdk.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evdanex.sdk.core.cache.OfferWallCache;
import com.evdanex.sdk.core.cache.PersistentCacheObject;
import com.evdanex.sdk.core.enums.AdNetwork;
import com.evdanex.sdk.core.enums.UserDetailParam;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.model.User;
import com.evdanex.sdk.core.model.result.GetOfferWallResult;
import com.evdanex.sdk.core.model.result.LoginUserResult;
import com.evdanex.sdk.core.model.result.RegisterUserResult;
import com.evdanex.sdk.core.model.result.VerifyUserResult;
import com.evdanex.sdk.core.model.result.WallpaperSetupResult;
import com.evdanex.sdk.core.preferences.AdWaterfallStorage;
import com.evdanex.sdk.core.preferences.CrashReportStorage;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.preferences.PremiumAdCachePrefs;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.preferences.WakelockPreferences;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceParametersImpl;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.services.CacheRestockService;
import com.evdanex.sdk.core.services.LockscreenService;
import com.evdanex.sdk.core.services.SmartCacheService;
import com.evdanex.stub.SdkStubServer;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.bootservice.InitBootService;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

/** The SDK as the app starts it, with its server (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class PostrSDKCoreTest {

    private static final String JUAN = "09171234567";
    private static final String PEDRO = "09991234567";
    private SdkStubServer server;
    private Application app;

    /**
     * The server is started before the Application is fetched so that the SDK's URL property and
     * SSL socket factory are already in place when any test initialises the SDK.
     */
    @Before
    public void startServer() throws Exception {
        server = SdkTestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        // Stopping restores the previous SSL socket factory and uncaught-exception handler,
        // removes the URL property and clears the singletons again; without this, the next test
        // would reuse this test's PostrSDKCore instance.
        SdkTestServer.stop(server);
    }

    @Test
    public void theAppStartsTheSdkThroughItsBootService() {
        // Uses the InitBootService start the application recorded while starting up, so the
        // service sees the same Intent the app sent.
        Intent boot = SdkTestServer.lastStart(InitBootService.class);

        Robolectric.buildService(InitBootService.class, boot).create().startCommand(0, 1);

        PostrSDKCore core = PostrSDKCore.getSdkInstance();
        assertNotNull(core);
        assertTrue(core.isAppInitialised());
        // The checks after boot are the defaults the boot path sets: quote wallpaper, locale "en",
        // version code 101, plus a recorded start of LockscreenService.
        assertEquals(WallpaperType.QUOTE, core.getLockScreenFacade().getSelectedWallpaperType());
        assertEquals("en", new SdkSettingsPrefs(app).getLocale());
        assertEquals(101, new SdkSettingsPrefs(app).getAppVersionCode());
        assertNotNull(SdkTestServer.lastStart(LockscreenService.class));
    }

    @Test
    public void aUserLogsInWithTheSmsCodeAndStaysLoggedIn() {
        PostrSDKCore core = PostrSDKCore.init(app);
        AtomicReference<LoginUserResult> login = new AtomicReference<>();
        RemoteServiceParametersImpl referral = new RemoteServiceParametersImpl();
        // The referrer value contains & and =, which would split a form-encoded body if left
        // unescaped; the assertion below checks that the stub server receives it unchanged.
        referral.addParam("referrer", "Ana & Juan = friends");
        core.getServiceFacade().login(JUAN, referral, login::set);
        TestServer.await(() -> login.get() != null);
        assertEquals(LoginUserResult.Type.SUCCESS, login.get().getResultType());
        assertEquals("Ana & Juan = friends", server.calls("SendVerify").get(0).get("referrer"));

        AtomicReference<VerifyUserResult> verify = new AtomicReference<>();
        // server.lastCode returns the code the stub server generated for this number, which is
        // what a user would read from the SMS.
        core.getServiceFacade().verifyUser(JUAN, server.lastCode(JUAN), verify::set);
        TestServer.await(() -> verify.get() != null);

        assertEquals(VerifyUserResult.Type.LOGIN, verify.get().getResultType());
        UserSettingsPrefs kept = new UserSettingsPrefs(app);
        assertTrue(kept.isLoggedIn());
        assertEquals(server.userIdOf(JUAN), kept.getUserId());
        // Beyond the login flag and the server's user id, a successful verify must also leave a
        // non-empty unique identifier in UserSettingsPrefs.
        assertFalse(kept.getUniqueIdentifier().isEmpty());
    }

    @Test
    public void aNewNumberSignsUpSoftlyAndANonVerifiedUserIsLoggedIn() {
        PostrSDKCore core = PostrSDKCore.init(app);
        AtomicReference<LoginUserResult> login = new AtomicReference<>();
        // PEDRO is not a seeded user, so this login only has to return before the soft sign-up
        // below; its result is not asserted.
        core.getServiceFacade().login(PEDRO, new RemoteServiceParametersImpl(), login::set);
        TestServer.await(() -> login.get() != null);
        User pedro = User.make();
        pedro.addParam(UserDetailParam.FIRST_NAME, "Pedro");
        AtomicReference<RegisterUserResult> signUp = new AtomicReference<>();

        core.getServiceFacade().registerSoftSignup(pedro, "pedro-pass", signUp::set);
        TestServer.await(() -> signUp.get() != null);
        assertEquals(RegisterUserResult.Type.SUCCESS, signUp.get().getResultType());
        // The UserDetailParam.FIRST_NAME value reaches the server under the key "firstname".
        assertEquals("Pedro", server.detailsOf(server.userIdOf(PEDRO)).get("firstname"));

        // The reference is cleared first so the await below waits for the new loginSoftSignup
        // result rather than returning at once on the earlier login result.
        login.set(null);
        // loginSoftSignup takes no number or password, so it must rely on the state left by
        // registerSoftSignup.
        core.getServiceFacade().loginSoftSignup(login::set);
        TestServer.await(() -> login.get() != null);

        assertEquals(LoginUserResult.Type.SUCCESS, login.get().getResultType());
        UserSettingsPrefs kept = new UserSettingsPrefs(app);
        assertTrue(kept.isLoggedIn());
        assertFalse(kept.getUserId().isEmpty());
    }

    @Test
    public void aWrongCodeOrABadNumberDoesNotLogIn() {
        PostrSDKCore core = PostrSDKCore.init(app);
        AtomicReference<LoginUserResult> login = new AtomicReference<>();
        // A five-digit number is refused with FAILED and a user-facing message instead of a
        // verification SMS.
        core.getServiceFacade().login("12345", new RemoteServiceParametersImpl(), login::set);
        TestServer.await(() -> login.get() != null);
        assertEquals(LoginUserResult.Type.FAILED, login.get().getResultType());
        assertEquals("Please enter a valid mobile number.", login.get().getMessage());

        login.set(null);
        core.getServiceFacade().login(JUAN, new RemoteServiceParametersImpl(), login::set);
        TestServer.await(() -> login.get() != null);
        // Picks a code that cannot match the real one: a real "0000" gives "1111", and any other
        // real code gives "0000".
        String wrong = server.lastCode(JUAN).equals("0000") ? "1111" : "0000";
        AtomicReference<VerifyUserResult> verify = new AtomicReference<>();
        core.getServiceFacade().verifyUser(JUAN, wrong, verify::set);
        TestServer.await(() -> verify.get() != null);

        assertEquals(VerifyUserResult.Type.FAILED, verify.get().getResultType());
        // A wrong code yields the message code "invalid_code", and the user stays logged out.
        assertEquals("invalid_code", verify.get().getMessageCode());
        assertFalse(new UserSettingsPrefs(app).isLoggedIn());
    }

    @Test
    public void onScreenOffTheConfigurationAndAdWaterfallFillTheCachesAndTheWakeUpAlarmRestocks() throws Exception {
        SdkTestServer.signIn(server, JUAN);
        Robolectric.buildService(LockscreenService.class).create();

        // The screen-off broadcast is queued on the main looper; idling the looper delivers it,
        // and a SmartCacheService start is expected to be recorded as a result.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        Robolectric.buildService(SmartCacheService.class, SdkTestServer.lastStart(SmartCacheService.class))
                .create().startCommand(0, 1);
        PremiumAdCachePrefs cachedAd = new PremiumAdCachePrefs(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // a cached ad arms the wake-up alarm for the end of its time-out (two hours)
        TestServer.await(() -> cachedAd.isValid() && wakeUpIn(alarms) > 7000);

        assertEquals(AdNetwork.PREMIUM_IMAGE, cachedAd.getType());
        assertTrue(ImageCache.fileExists(app, "premiumAds", "a1b2c3d4e5f60718293a4b5c6d7e8f90"));
        // Besides the premium ad image, the screen-off fill stores two ad-waterfall entries and
        // turns the wakelock preference on.
        assertEquals(2, new AdWaterfallStorage(app).getNumEntries());
        assertTrue(new WakelockPreferences(app).isActive());

        // the ad was shown and swiped away (the lock screen clears it); the wake-up alarm restocks
        PersistentCacheObject.clearStored(app);
        // Robolectric's alarm manager only records alarms, so the test fires the next alarm's
        // PendingIntent itself to simulate the wake-up.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();
        Robolectric.buildService(CacheRestockService.class, SdkTestServer.lastStart(CacheRestockService.class))
                .create().startCommand(0, 1);
        // The restock counts as done only when the cache is valid again and the latest wake lock
        // has been released.
        TestServer.await(() -> cachedAd.isValid() && !ShadowPowerManager.getLatestWakeLock().isHeld());

        // Two GetPremiumAd calls are expected, one for the first fill and one for the restock
        // after the cache was cleared.
        assertEquals(2, server.calls("GetPremiumAd").size());
        assertTrue(wakeUpIn(alarms) > 7000);
    }

    @Test
    public void theQuoteWallpaperIsLoadedFromTheServerAndKept() {
        PostrSDKCore core = PostrSDKCore.init(app);
        AtomicReference<WallpaperSetupResult> result = new AtomicReference<>();

        // useWallpaper returns true right away; the download result comes later through the
        // callback.
        assertTrue(core.getLockScreenFacade().useWallpaper(WallpaperType.QUOTE, result::set));
        TestServer.await(() -> result.get() != null);

        assertEquals(WallpaperSetupResult.Type.SUCCESS, result.get().getResultType());
        // The quote image is written to the app's files directory as "quote", and the prefs keep
        // its title and server URL with the changed flag left false.
        assertTrue(app.getFileStreamPath("quote").length() > 0);
        LockscreenPrefs settings = new LockscreenPrefs(app);
        assertEquals("Quote of the day", settings.getWallpaperFilename());
        assertEquals(server.imageUrl("quote.png"), settings.getWallpaperImageUrl());
        assertFalse(settings.isWallpaperChanged());
    }

    @Test
    public void theOfferWallIsLoadedForTheLoggedInUserAndCached() {
        PostrSDKCore core = SdkTestServer.signIn(server, JUAN);
        AtomicReference<GetOfferWallResult> result = new AtomicReference<>();

        core.getOfferWallFacade().getOffers(result::set);
        TestServer.await(() -> result.get() != null);

        // The result type reports that the offers were cached as well as fetched, which the
        // OfferWallCache checks then confirm.
        assertEquals(GetOfferWallResult.Type.SUCCESS_OFFERS_CACHED, result.get().getResultType());
        OfferWallCache cache = OfferWallCache.create(app);
        assertTrue(cache.isValid());
        assertEquals(2, cache.getOffers().size());
        assertEquals("Install Puzzle Quest", cache.getOffers().get(0).getTitle());
        // The offer-wall request carries the signed-in user's server-side id as user_id.
        assertEquals(server.userIdOf(JUAN), server.calls("GetFyberOfferwall").get(0).get("user_id"));
    }

    @Test
    public void aCrashIsStoredAndSentAtTheNextScreenOff() throws Exception {
        SdkTestServer.signIn(server, JUAN);
        Robolectric.buildService(LockscreenService.class).create();
        // The thread's exception is not caught, so it goes to the default uncaught-exception
        // handler that the SDK installed; that handler is expected to store a crash report.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("lock screen crashed");
        });
        crashing.start();
        // The uncaught handler runs on the dying thread before it ends, so join guarantees the
        // report has been stored before the count is checked.
        crashing.join();
        assertEquals(1, new CrashReportStorage(app).getNumEntries());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        // Running the LockscreenService start recorded on screen-off is what sends the stored
        // crash report.
        Robolectric.buildService(LockscreenService.class, SdkTestServer.lastStart(LockscreenService.class))
                .create().startCommand(0, 1);
        TestServer.await(() -> server.calls("SendCrashReport").size() == 1);

        Map<String, String> report = server.calls("SendCrashReport").get(0);
        assertTrue(report.get("stacktrace").startsWith("java.lang.IllegalStateException: lock screen crashed"));
        assertEquals(server.userIdOf(JUAN), report.get("user_id"));
        // A sent report is removed from CrashReportStorage, so the count drops from 1 to 0.
        assertEquals(0, new CrashReportStorage(app).getNumEntries());
    }

    private static long wakeUpIn(ShadowAlarmManager alarms) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Returns -1 when no alarm is scheduled, which keeps the await conditions false. Otherwise
        // integer division truncates milliseconds to seconds: an alarm 7,200,500 ms ahead gives
        // 7200.
        return alarm == null ? -1 : (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000;
    }
}
