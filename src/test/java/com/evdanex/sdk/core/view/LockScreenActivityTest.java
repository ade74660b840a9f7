/*
 * Drives a signed-in user's lock screen under Robolectric against the stub HTTPS server. Tests
 * check the clock, wallpaper and ad popup, swipe and tap handling, the offer-wall page, the
 * lead-ad form and cropping a gallery picture into a wallpaper. lockScreenAfterScreenOffs runs the
 * whole chain by hand: boot service, sign-in, LockscreenService, one SmartCacheService run per
 * screen-off, then the LockscreenService restart that starts LockScreenActivity. touch builds
 * down, move and up events and idles the main looper after dispatching them; popup and pixel read
 * the result.
 */
package com.evdanex.sdk.core.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.SdkTestServer;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.preferences.PremiumAdCachePrefs;
import com.evdanex.sdk.core.services.LockscreenService;
import com.evdanex.sdk.core.services.SmartCacheService;
import com.evdanex.sdk.core.util.DateUtils;
import com.evdanex.sdk.core.view.ad.BaseAdView;
import com.evdanex.sdk.core.view.widget.WallpaperImageSelectionActivity;
import com.evdanex.stub.SdkStubServer;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.bootservice.InitBootService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The lock screen of a logged-in user, with the SDK's server (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    private static final String JUAN = "09171234567";
    /**
     * The premium ad's id, which should appear as ad_id in swipe reports and is checked as-is.
     */
    private static final String PREMIUM_AD = "a1b2c3d4e5f60718293a4b5c6d7e8f90";
    private SdkStubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = SdkTestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        SdkTestServer.stop(server);
    }

    @Test
    public void afterScreenOffTheLockScreenShowsOnScreenOnWithClockWallpaperAndAdPopup() {
        LockScreenActivity activity = lockScreenAfterScreenOffs(1);

        TextView clock = activity.findViewById(R.id.clock);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertEquals(DateUtils.getLockScreenDate(activity), clock.getText().toString());
        // the stand-in's quote wallpaper and premium ad are plain colours (seed: images)
        assertEquals(0xFF2E4A7D, pixel(activity.findViewById(R.id.fragment_lock_screen_background)));
        BaseAdView popup = popup(activity);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.root_layout).getVisibility());
        assertEquals(0xFFC0392B, pixel(popup.findViewById(R.id.premium_image)));
    }

    @Test
    public void swipingThePopupSliderRightUnlocksAndReportsTheSwipe() {
        LockScreenActivity activity = lockScreenAfterScreenOffs(1);

        // Moves x from 2000 to 2800 in steps of 40 (21 move events) at y = 10, swiping the popup
        // slider to the right.
        touch(popup(activity).findViewById(R.id.container), 10, 2000, 2800, 40);
        TestServer.await(() -> server.calls("UserSwipe").size() == 1 && server.calls("FireOptTracking").size() == 1);

        assertTrue(activity.isFinishing());
        Map<String, String> swipe = server.calls("UserSwipe").get(0);
        assertEquals(PREMIUM_AD, swipe.get("ad_id"));
        // "0" clicks because the popup was swiped without a tap; the tap test below expects "1".
        assertEquals("0", swipe.get("clicks"));
        // Only the link's shape is checked, because its t parameter is a number that varies from
        // run to run.
        assertTrue(server.calls("FireOptTracking").get(0).get("link").matches("https://track.example/premium\\?t=\\d+"));
        // Once swiped, the premium ad is used up and the cache no longer counts as valid.
        assertFalse(new PremiumAdCachePrefs(app).isValid());
    }

    @Test
    public void tappingTheAdOpensTheAdvertiser() {
        LockScreenActivity activity = lockScreenAfterScreenOffs(1);

        // With fromX == toX == 10 and step 1, this sends one down, one move and one up at the same
        // point, which reads as a tap.
        touch(popup(activity).findViewById(R.id.rlContentArea), 10, 10, 10, 1);

        Intent advertiser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, advertiser.getAction());
        assertEquals("https://advertiser.example/summer-sale", advertiser.getDataString());
        assertTrue(activity.isFinishing());
        TestServer.await(() -> server.calls("UserSwipe").size() == 1);
        assertEquals("1", server.calls("UserSwipe").get(0).get("clicks"));
    }

    @Test
    public void theOfferWallPageListsTheOffersAndOpensOne() {
        // the first screen-off loads the configuration that turns the offer wall on, the second loads the offers
        LockScreenActivity activity = lockScreenAfterScreenOffs(2);
        ViewPager pager = activity.findViewById(R.id.lockscreen_view_pager);
        // The offer wall adds a second page, at index 1, so the pager shows two pages only after
        // the second screen-off.
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        // Idling lays out the new page so the list's children exist for getChildAt.
        shadowOf(getMainLooper()).idle();
        ListView offers = activity.findViewById(R.id.list_view);
        assertEquals(2, offers.getAdapter().getCount());
        View first = offers.getChildAt(0);
        assertEquals("Install Puzzle Quest", ((TextView) first.findViewById(R.id.offer_title)).getText().toString());
        first.performClick();

        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertEquals("https://offers.example/click/301", offer.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingALeadAdOpensItsFormWhichIsFilledAndHandedOn() {
        // Once this ad is withdrawn from the stub server, the popup's cached ad is a lead ad, and
        // tapping it opens IncentiveLeadActivity instead of a browser.
        server.withdrawAd(11);
        LockScreenActivity activity = lockScreenAfterScreenOffs(1);
        touch(popup(activity).findViewById(R.id.rlContentArea), 10, 10, 10, 1);
        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals(IncentiveLeadActivity.class.getName(), form.getComponent().getClassName());

        IncentiveLeadActivity lead = Robolectric.buildActivity(IncentiveLeadActivity.class, form).setup().get();
        ViewGroup fields = lead.findViewById(R.id.parent_layout);
        assertEquals(3, fields.getChildCount());
        assertEquals("First and last name", ((TextView) fields.getChildAt(0).findViewById(R.id.title)).getText().toString());
        ((EditText) fields.getChildAt(0).findViewById(R.id.edittext)).setText("Juan Dela Cruz");
        // Choosing No on the second field is what produces "Newsletter=false" in the logged
        // values.
        fields.getChildAt(1).findViewById(R.id.btNo).performClick();
        lead.findViewById(R.id.ok_button).performClick();

        // the form's values go to the SDK's log only (the controller sends them nowhere), then the lead ad is used up
        String handedOn = ShadowLog.getLogsForTag("PostrSDK/IncentiveLeadController").get(0).msg;
        // The values come out form-encoded, so spaces in the typed name appear as '+'.
        assertTrue(handedOn, handedOn.contains("Your name=Juan+Dela+Cruz") && handedOn.contains("Newsletter=false"));
        assertFalse(new PremiumAdCachePrefs(app).isValid());
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndBecomesTheWallpaper() throws Exception {
        PostrSDKCore core = PostrSDKCore.init(app);
        AtomicReference<Boolean> chosen = new AtomicReference<>();
        // The callback receives a Boolean once the choice is finished, and Boolean.TRUE is
        // asserted at the end.
        core.getLockScreenFacade().useOwnWallpaperPicture(app, chosen::set);
        WallpaperSelectionActivity selection = Robolectric.buildActivity(WallpaperSelectionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // WallpaperSelectionActivity first asks for a picture through an ACTION_CHOOSER intent
        // started for a result.
        ShadowActivity.IntentForResult chooser = shadowOf(selection).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/42");
        byte[] png = widePicture();
        // The supplier makes a new stream on each call, so the picture can be opened more than
        // once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        // Returning RESULT_OK with the photo's URI makes the selection activity start the crop
        // activity, whose intent is read next.
        shadowOf(selection).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(selection).getNextStartedActivityForResult();
        WallpaperImageSelectionActivity cropping = Robolectric.buildActivity(WallpaperImageSelectionActivity.class, crop.intent)
                .setup().get();
        // the frame (the screen's shape) starts on the red left half; it is dragged onto the blue right half
        touch(cropping.findViewById(R.id.cropView), 180, 30, 200, 170);
        cropping.findViewById(R.id.btSet).performClick();
        // The crop is saved asynchronously, so the test waits until the crop activity finishes
        // before passing its result back.
        TestServer.await(cropping::isFinishing);
        // Only the result code is passed back; the data is null, so the cropped file must already
        // be on disk.
        shadowOf(selection).receiveResult(crop.intent, shadowOf(cropping).getResultCode(), null);

        assertEquals(Boolean.TRUE, chosen.get());
        assertEquals(WallpaperType.MY_PHOTO, core.getLockScreenFacade().getSelectedWallpaperType());
        assertTrue(selection.isFinishing());
        BufferedImage wallpaper = ImageIO.read(new File(app.getDir("wallpaper", Context.MODE_PRIVATE), "cropped.png"));
        // The top-left pixel has the right half's blue, which shows the frame moved off the red
        // half. getRGB adds the 0xFF alpha.
        assertEquals(0xFF2E4A7D, wallpaper.getRGB(0, 0));
    }

    /**
     * A logged-in user turns the screen off (as often as asked), and on again: the services do
     * what they do on these broadcasts and the lock screen the SDK starts comes up.
     */
    private LockScreenActivity lockScreenAfterScreenOffs(int screenOffs) {
        // The boot service runs first so the SDK is initialised before sign-in.
        Robolectric.buildService(InitBootService.class).create().startCommand(0, 1);
        SdkTestServer.signIn(server, JUAN);
        Robolectric.buildService(LockscreenService.class).create();
        for (int i = 0; i < screenOffs; i++) {
            screen(false);
            Robolectric.buildService(SmartCacheService.class, SdkTestServer.lastStart(SmartCacheService.class))
                    .create().startCommand(0, 1);
            // Each screen-off has to end with a valid cached ad and a downloaded quote wallpaper
            // before the next one begins.
            TestServer.await(() -> new PremiumAdCachePrefs(app).isValid() && app.getFileStreamPath("quote").exists());
        }
        // The current count lets the await below detect a new LockscreenService start rather than
        // the one already recorded.
        int starts = SdkTestServer.starts(LockscreenService.class).size();
        Robolectric.buildService(LockscreenService.class, SdkTestServer.lastStart(LockscreenService.class))
                .create().startCommand(0, 1);
        // a second later the service is started again and, the screen still off, starts the lock screen
        TestServer.await(() -> SdkTestServer.starts(LockscreenService.class).size() > starts);
        Robolectric.buildService(LockscreenService.class, SdkTestServer.lastStart(LockscreenService.class))
                .create().startCommand(0, 1);
        // The service only records the LockScreenActivity start, so the activity is built below
        // from that intent.
        Intent lockScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lockScreen.getComponent().getClassName());

        // The screen is turned on before the activity is built, as it would be when the user wakes
        // the device.
        screen(true);
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, lockScreen).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void screen(boolean on) {
        // The shadow PowerManager is updated too, so isInteractive agrees with the broadcast that
        // is sent.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(on);
        app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
    }

    private static BaseAdView popup(LockScreenActivity activity) {
        ViewGroup layout = activity.findViewById(R.id.lock_screen_layout);
        // The popup is taken as the layout's last child, the one drawn on top.
        return (BaseAdView) layout.getChildAt(layout.getChildCount() - 1);
    }

    private static int pixel(ImageView view) {
        // Reads the top-left pixel; a drawable that is not a BitmapDrawable throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** A finger put down at fromX, moved in steps to toX and lifted (fromX == toX: a tap). */
    private static void touch(View view, float y, float fromX, float toX, float step) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // The loop includes toX only when step divides toX - fromX; otherwise the last move falls
        // short of toX and the up event makes up the difference.
        for (float x = fromX; x <= toX; x += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** A 300 x 100 PNG, red on the left half and blue on the right: wider than the screen's shape, so the crop frame moves sideways. */
    private static byte[] widePicture() throws Exception {
        BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        // TYPE_INT_RGB stores no alpha, so the colours are written without it; columns 0 to 149
        // are red and 150 to 299 are blue.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 100; y++) image.setRGB(x, y, x < 150 ? 0xC0392B : 0x2E4A7D);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
