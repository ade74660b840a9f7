/*
 * Drives the lock screen activity: it builds the ordered list of content pages, feeds them to a
 * fragment pager, shows a cached ad popup over the pages when one arrives, and turns swipes, taps
 * and clicks on that popup into impression reports, a stored click-through target and finishing
 * the activity. start() must run after construction before paging, vibration or page counts work,
 * because it fills contentScreens and creates the pager adapter, vibrator and clock ticker.
 * currentPopup, swipeEnabled and lastSwipeTime are shared by the swipe and click paths. Click
 * targets reach LockScreenActionHandler through the content URL and URL type kept in
 * UserSettingsPrefs.
 */
package com.evdanex.sdk.core.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.AdCacheManager;
import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.cache.CacheListener;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.cache.LinkCacheObject;
import com.evdanex.sdk.core.cache.NativeAdCacheObject;
import com.evdanex.sdk.core.cache.OfferWallCache;
import com.evdanex.sdk.core.cache.PersistentCacheObject;
import com.evdanex.sdk.core.cache.VideoAdCacheObject;
import com.evdanex.sdk.core.enums.ContentType;
import com.evdanex.sdk.core.preferences.BucketStatusStorage;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSwipePreferences;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.remoteservices.intf.RemoteApi;
import com.evdanex.sdk.core.runtime.ImpressionTracker;
import com.evdanex.sdk.core.runtime.LockScreenActionHandler;
import com.evdanex.sdk.core.runtime.NetworkChecker;
import com.evdanex.sdk.core.runtime.ValueListener;
import com.evdanex.sdk.core.runtime.WallpaperSetupManager;
import com.evdanex.sdk.core.util.DateUtils;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.view.ad.AdViewFactory;
import com.evdanex.sdk.core.view.ad.BaseAdView;
import com.evdanex.sdk.core.view.ad.FacebookNativeAdView;
import com.evdanex.sdk.core.view.ad.FullScreenAdView;
import com.evdanex.sdk.core.view.ad.FullScreenPremiumImageAdOne;
import com.evdanex.sdk.core.view.ad.FullScreenPremiumImageAdTwo;
import com.evdanex.sdk.core.view.ad.LeadVideoAdView;
import com.evdanex.sdk.core.view.ad.PremiumImageAdView;
import com.evdanex.sdk.core.view.ad.VideoAdView;
import com.evdanex.sdk.core.view.content.ContentFragment2;
import com.evdanex.sdk.core.view.contentold.OfferWallContentFragment;
import com.evdanex.sdk.core.view.contentold.WallpaperCallback;
import com.evdanex.sdk.core.view.contentold.WallpaperContentFragment;
import com.evdanex.sdk.core.view.refresh.PeriodicRefresher;
import com.evdanex.sdk.core.view.widget.OkCancelDialog;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Registered as the CacheListener with AdCacheManager and as the popup's display callback, so ad
 * arrival and popup display both call back into this object.
 */
public class LockScreenPresenter implements CacheListener, BaseAdView.PopupDisplayedCallback{

    private final String logTag = Logger.tagFor(LockScreenPresenter.class);
    /**
     * Wall-clock time of the last accepted swipe or content click; both swipe-finish methods and
     * openContentUrl ignore an action that comes within swipeDebounceMs (1000 ms) of it.
     */
    private long lastSwipeTime;
    private final  int swipeDebounceMs = 1000;
    /**
     * Time of the last counted screen-on impression; with impressionIntervalMs at 2000, a second
     * call 1500 ms later is dropped and one 2500 ms later is counted.
     */
    private long lastImpressionTime;
    private final  int impressionIntervalMs = 2000;
    private LockScreenActivity lockScreen;
    private ContentPagerAdapter pagerAdapter;
    private PeriodicRefresher clockTicker;
    private Vibrator vibrator;

    private UserSettingsPrefs prefs;
    private UserSwipePreferences viewTracker;
    /**
     * Supplies the stored time colour hex used by applyClockColour and the currently-showing-an-ad
     * flag that the swipe, click and pager paths clear.
     */
    private BucketStatusStorage clockStyle;

    /**
     * Receivers of the date pair sent by notifyPageListeners; duplicates are refused by
     * addPageListener.
     */
    private LinkedList<ValueListener> pageListeners;

    /**
     * Created on the thread that builds the presenter; the clock ticker is posted to it in
     * start().
     */
    private Handler handler = new Handler();

    private int pageIndex = 0;

    /**
     * Ordered page types shown by the pager; its size is the adapter's count and the page dot
     * count, and fetchContentScreens guarantees at least one entry.
     */
    private LinkedList<ContentType> contentScreens;

    /**
     * The ad view currently laid over the pages, or null; it is replaced only when no popup is
     * visible.
     */
    private BaseAdView currentPopup = null;
    /**
     * Turned off by the first call of either swipe-finish method and never turned back on, so
     * later swipes on the same presenter only finish the activity.
     */
    private boolean swipeEnabled = true;
    /**
     * Set by the first popup swipe so that only that swipe vibrates.
     */
    private boolean popupShown = false;

    private AdCacheManager cacheManager;
    /**
     * List rebuilt from scratch by each fetchContentScreens call and returned from it, so
     * contentScreens may hold the same list object until the next fetch replaces this field.
     */
    private LinkedList<ContentType> cachedScreens = null;

    /**
     * Last page type reported by setContentType or onContentPageSelected.
     */
    private ContentType contentType;

    /**
     * Only preference wrappers and the shared cache manager are set up here; pages, pager and
     * system services wait for start().
     */
    public LockScreenPresenter(@NonNull LockScreenActivity lockScreen){
        this.lockScreen = lockScreen;
        prefs = new UserSettingsPrefs(lockScreen);
        viewTracker = new UserSwipePreferences(lockScreen);
        clockStyle = new BucketStatusStorage(lockScreen);
        pageListeners = new LinkedList<ValueListener>();
        cacheManager = AdCacheManager.getInstance();
    }

    /**
     * Drops the activity reference first, so any later call that needs lockScreen sees null; the
     * ticker is stopped and listeners emptied but the list object is kept.
     */
    public void destroy() {
        lockScreen = null;
        if (clockTicker != null) {
            clockTicker.stop();
        }
        if (pageListeners != null && pageListeners.size() > 0) {
            pageListeners.clear();
        }
    }

    /**
     * contentScreens must be filled before the adapter is created, since the adapter's getCount
     * reads it; the clock ticker is posted to run at once.
     */
    public void start(){
        contentScreens = new LinkedList<>();

        loadContentScreens();

        vibrator = (Vibrator)lockScreen.getSystemService(Context.VIBRATOR_SERVICE);

        pagerAdapter = new ContentPagerAdapter(lockScreen.getSupportFragmentManager());
        lockScreen.setPagerAdapter(pagerAdapter);

        clockTicker = new PeriodicRefresher(handler, this);
        long now = SystemClock.uptimeMillis();
        handler.postAtTime(clockTicker, now);
        lockScreen.updatePageDots(getContentScreenCount());
        // Screen size is read only when both stored dimensions are zero or less; if either one is
        // already positive, the stored values stay as they are.
        if(ImageUtils.lastWidth <= 0 && ImageUtils.lastHeight <= 0){
            //grab width & height
            DisplayMetrics metrics = new DisplayMetrics();
            lockScreen.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ImageUtils.lastWidth = metrics.widthPixels;
            ImageUtils.lastHeight = metrics.heightPixels;
        }
    }

    /**
     * Recreates the list if it is missing and ignores a listener already present, so each listener
     * is notified once per notifyPageListeners call.
     */
    public void addPageListener(ValueListener listener) {
        if (pageListeners == null) {
            pageListeners = new LinkedList<ValueListener>();
        }
        if (!pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    /**
     * A missing list is replaced by an empty one and nothing else happens.
     */
    public void removePageListener(ValueListener listener) {
        if (pageListeners == null) {
            pageListeners = new LinkedList<ValueListener>();
            return;
        }
        if (pageListeners.contains(listener)) {
            pageListeners.remove(listener);
        }
    }

    /**
     * Vibrates 30 ms only on the first popup swipe, but counts an experience on every call, even
     * when finishSwipeLeft later ignores the swipe as a repeat.
     */
    public void onSwipeLeft(){
        if(!popupShown){
            vibrate(30);
        }
        viewTracker.incrementExperienceCount();
        popupShown = true;
        finishSwipeLeft();

    }

    /**
     * Same vibration rule as a left swipe, then hides the swipe views before the finishing steps
     * run.
     */
    public void handlePopupSwipeRight() {
        Logger.logDebug(logTag, "handlePopupSwipeRight");
        if(!popupShown){
            vibrate(30);
        }
        popupShown = true;
        hideSwipeViews();
        finishSwipeRight();
    }

    private void hideSwipeViews() {
        if (lockScreen != null && !lockScreen.isFinishing()) {

            lockScreen.hideSwipeViews();
        }
    }


    /**
     * Reports the dismissal of the current popup once, then finishes the activity; the finish at
     * the end runs even when the swipe is disabled or debounced.
     */
    private void finishSwipeRight() {
        if(swipeEnabled){
            swipeEnabled = false;
            if(System.currentTimeMillis() - lastSwipeTime > swipeDebounceMs){
                lastSwipeTime = System.currentTimeMillis();

                // Premium image popups clear the stored persistent cache object.
                if(currentPopup != null && currentPopup instanceof PremiumImageAdView){
                    PersistentCacheObject.clearStored(lockScreen);
                }

                // Full-screen popups update their cache object's showing state before the
                // impression is sent.
                if(currentPopup != null && currentPopup instanceof FullScreenAdView && currentPopup.cacheObject != null){
                    currentPopup.cacheObject.updateShowingState();
                }

                ImpressionTracker trackerCI = ImpressionTracker.getInstance(lockScreen);
                if(trackerCI != null) {
                    // A full-screen popup reports a popup impression with true; the cast expects
                    // an AdCacheObject, and any exception here, including a failed cast, is logged
                    // to file as a connection problem.
                    if (currentPopup != null && currentPopup instanceof FullScreenAdView && currentPopup.cacheObject != null) {
                        try {
                            trackerCI.registerPopupImpression(lockScreen, true, (AdCacheObject) currentPopup.cacheObject);
                        } catch (Exception e) {
                            Logger.writeToFile("Unable to register user popup swipe - problem with connection to service");
                        }
                    } else if(currentPopup != null && currentPopup instanceof PremiumImageAdView){
                        try {
                            // A video popup records its current video position as the tracker's
                            // last ad index before any swipe is registered.
                            if (currentPopup instanceof VideoAdView) {
                                VideoAdView vf = (VideoAdView)currentPopup;
                                trackerCI.setLastAdIndex(vf.getCurrentVideoPosition());
                            }
                            // Only the first premium image variant with a LinkCacheObject
                            // registers a user swipe with its tracker link and id.
                            if(currentPopup instanceof FullScreenPremiumImageAdOne){
                                if(currentPopup.cacheObject != null && currentPopup.cacheObject instanceof LinkCacheObject)
                                    trackerCI.registerUserSwipe(lockScreen, ((LinkCacheObject) currentPopup.cacheObject).tracker_link, ((LinkCacheObject) currentPopup.cacheObject).id);
                            }

                        } catch (Exception e) {
                            Logger.writeToFile("Unable to register user popup swipe - problem with connection to service");
                        }
                    }
                }
                // Clears the ad-showing flag, then sendPendingImpression reloads ads when the user
                // is logged in.
                clockStyle.setCurrentlyShowingAnAd(false);
                sendPendingImpression();

                // Unlocks through the action handler only when a content URL or URL type has been
                // stored, for example by openPopupClickThrough; a null value also counts as
                // stored, since "".equals(null) is false.
                if(!"".equals(prefs.getContentUrl()) || !"".equals(prefs.getContentUrlType())) {
                    LockScreenActionHandler.getInstance().handleUnlock(lockScreen);
                }

            }
        }
        lockScreen.finish();
    }

    public void handleEngageWithPopup(){
        Logger.logDebug(logTag, "handleEngageWithPopup");
        // currentPopup must be non-null here. Only a popup in VIEW_AD_CONTENT mode opens its
        // click-through. A lead video popup is asked to play its video instead.
        if(ContentFragment2.ContentFragmentMode.VIEW_AD_CONTENT == currentPopup.getLockScreenState()){
            // Order matters: the swipe views go away, the click target is stored in prefs, and
            // only then does logEngagement report, unlock and finish, so the unlock sees the new
            // target.
            hideSwipeViews();
            openPopupClickThrough();
            logEngagement();
        }
        else if(currentPopup instanceof LeadVideoAdView){
            ((LeadVideoAdView)currentPopup).playVideoOrWarn();
        }

    }

    /**
     * Picks the URL type and URL by popup class in a fixed order, and the first matching class
     * wins: a video popup whose cache object is not a LinkCacheObject stores nothing and does not
     * fall through to the browser branches.
     */
    private void openPopupClickThrough() {
        if (currentPopup != null) {

            if(currentPopup instanceof FacebookNativeAdView ){
                ImageView iv = ((FacebookNativeAdView) currentPopup).getAdView();
                if(iv!= null && currentPopup.cacheObject != null && currentPopup.cacheObject instanceof AdCacheObject)
                {
                    // Native ad popups store only the type and hand their image view to the cache
                    // object; the stored URL is left unchanged.
                    prefs.setContentUrlType("facebook");
                    ((AdCacheObject) currentPopup.cacheObject).setImageView(iv);
                }

            }else if(currentPopup instanceof VideoAdView || currentPopup instanceof FullScreenPremiumImageAdOne){
                if( currentPopup.cacheObject != null && currentPopup.cacheObject instanceof LinkCacheObject) {
                    prefs.setContentUrlType("premium");
                    prefs.setContentUrl(((LinkCacheObject) currentPopup.cacheObject).click_link);
                }
            }else if(currentPopup instanceof FullScreenPremiumImageAdTwo){
                if(currentPopup.cacheObject != null && currentPopup.cacheObject instanceof NativeAdCacheObject) {
                    // The second premium image variant stores its type with an empty URL.
                    prefs.setContentUrlType("PREMIUM_LEAD");
                    prefs.setContentUrl("");
                }
            }else if ((currentPopup.cacheObject instanceof AdCacheObject) && (((AdCacheObject) currentPopup.cacheObject).config != null) && !TextUtils.isEmpty(((AdCacheObject) currentPopup.cacheObject).config.clickUrl)) {
                prefs.setContentUrlType("browser");
                prefs.setContentUrl(((AdCacheObject) currentPopup.cacheObject).config.clickUrl);
            }else if(currentPopup.cacheObject != null && currentPopup.cacheObject instanceof LinkCacheObject && !TextUtils.isEmpty( ((LinkCacheObject) currentPopup.cacheObject).click_link) )
            {
                prefs.setContentUrlType("browser");
                prefs.setContentUrl(((LinkCacheObject) currentPopup.cacheObject).click_link);
            }
        }
    }

    /**
     * Stores a browser target, unlocks, clears the ad flag, sends pending impressions and finishes
     * the activity; an empty URL or a click within 1000 ms of the last accepted one is only
     * logged. swipeEnabled is not checked here.
     */
    void openContentUrl(String url){
        if (!TextUtils.isEmpty(url) && System.currentTimeMillis() - lastSwipeTime > swipeDebounceMs) {
            lastSwipeTime = System.currentTimeMillis();

            //need to send to launcher, then unlock home
            Logger.logDebug(logTag, "Content Screen url: " + url);
            if(!url.equals("")) {
                Logger.logDebug(logTag, "launcher: " + url);
                prefs.setContentUrl(url);
                prefs.setContentUrlType("browser");
                LockScreenActionHandler.getInstance().handleUnlock(lockScreen);
            }else{
                Logger.logDebug(logTag, url);
                ImageUtils.showToast(lockScreen, "Failed to open web page. We apologise for the inconvenience.", Toast.LENGTH_LONG);
            }
            clockStyle.setCurrentlyShowingAnAd(false);
            sendPendingImpression();
            if(lockScreen != null) {
                lockScreen.finish();
            }
        } else {
            Logger.logDebug(logTag, "clicked in the last second");
        }
    }

    /**
     * Reports an engagement (false as the popup impression flag, or an ad swipe for premium
     * variants), then always unlocks and finishes, unlike the swipe paths, which unlock only when
     * a target is stored.
     */
    private void logEngagement() {
        ImpressionTracker trackerLE = ImpressionTracker.getInstance(lockScreen);
        if(trackerLE != null ) {
            if (currentPopup != null && currentPopup instanceof FullScreenAdView && currentPopup.cacheObject != null) {
                try {
                    trackerLE.registerPopupImpression(lockScreen, false, (AdCacheObject) currentPopup.cacheObject);
                } catch (Exception e) {
                    Logger.writeToFile("Unable to register user popup swipe - problem with connection to service");
                }
            }else if(currentPopup != null && currentPopup instanceof PremiumImageAdView){
                try {
                    if (currentPopup instanceof VideoAdView) {
                        VideoAdView vf = (VideoAdView)currentPopup;
                        trackerLE.setLastAdIndex(vf.getCurrentVideoPosition());
                    }
                    if(currentPopup instanceof FullScreenPremiumImageAdOne){
                        if(currentPopup.cacheObject != null && currentPopup.cacheObject instanceof LinkCacheObject)
                            trackerLE.registerAdSwipe(lockScreen, ((LinkCacheObject) currentPopup.cacheObject).tracker_link, ((LinkCacheObject) currentPopup.cacheObject).id);
                    }
                    // The second premium image variant reports through its NativeAdCacheObject's
                    // tracker link and id.
                    if(currentPopup instanceof FullScreenPremiumImageAdTwo){
                        if(currentPopup.cacheObject != null && currentPopup.cacheObject instanceof NativeAdCacheObject)
                            trackerLE.registerAdSwipe(lockScreen, ((NativeAdCacheObject) currentPopup.cacheObject).tracker_link, ((NativeAdCacheObject) currentPopup.cacheObject).id);
                    }

                } catch (Exception e) {
                    Logger.writeToFile("Unable to register user popup swipe - problem with connection to service");
                }
            }
        }
        LockScreenActionHandler.getInstance().handleUnlock(lockScreen);
        // The stored persistent cache object is cleared for premium image popups except the second
        // variant, whose ad stays stored.
        if(currentPopup instanceof PremiumImageAdView && !(currentPopup instanceof FullScreenPremiumImageAdTwo)){
            PersistentCacheObject.clearStored(lockScreen);
        }
        if(lockScreen != null) {
            lockScreen.finish();
        }

    }

    /**
     * Registers for ads only while the screen is on; when there is no activity isScreenOn returns
     * null, which counts as off.
     */
    public void loadCache(@NonNull Context context) {
        final Boolean screenOn = isScreenOn();
        if(screenOn != null && screenOn) {
            if(cacheManager != null) {
                cacheManager.registerAdReceiver(context, this);
            }
        }
    }

    /**
     * Cancels the cache manager's pending request, so a later onCacheLoaded is not expected from
     * it.
     */
    public void releaseCache() {
        if(cacheManager != null) {
            cacheManager.cancelRequest();
        }
    }

    /**
     * Builds and shows a new popup only when the activity is alive, the screen is on, no popup is
     * showing (none yet, or one marked INVISIBLE; a GONE popup still blocks) and the cache object
     * is available; errors are logged and swallowed.
     */
    @Override
    public void onCacheLoaded(CacheObject cacheObject) {
        Logger.logDebug(logTag, "callback() - cacheObject: " + cacheObject);
        try {
        final Boolean screenOn = isScreenOn();

            if (lockScreen != null && !lockScreen.isFinishing() && screenOn != null && screenOn) {
                if (currentPopup == null || currentPopup.getVisibility() == View.INVISIBLE) {
                    if (cacheObject != null && cacheObject.isAvailable()) {
                        currentPopup = null;
                        Logger.logDebug(logTag, "type : " + cacheObject.type+", ad: "+cacheObject);

                        // The factory may return null for a type it has no view for, and then
                        // nothing is shown.
                        currentPopup = AdViewFactory.create(cacheObject.type, lockScreen);
                        if (currentPopup != null) {
                            // The display callback is set before initAd and showAdView so that
                            // onPopupDisplayed can reach this presenter once the popup appears.
                            currentPopup.setPopupDisplayedCallback(this);
                            currentPopup.initAd(this, lockScreen, cacheObject);

                            lockScreen.showAdView(currentPopup);
                        }

                    }
                }
            }
        }catch(Exception e){
            Logger.logError(logTag, "Error in callback: "+e.getLocalizedMessage());
            Logger.logException(e);
        }
    }

    /**
     * Records a tap as an impression without leaving the lock screen; the swipe is marked as
     * tracked only when the report call does not throw.
     */
    public void handlePopupTap(){
        ImpressionTracker tracker = ImpressionTracker.getInstance(lockScreen);
        if(tracker != null && currentPopup != null && currentPopup instanceof FullScreenAdView && currentPopup.cacheObject != null && currentPopup.cacheObject instanceof AdCacheObject) {
            try {
                tracker.registerPopupImpression(lockScreen, true, (AdCacheObject) currentPopup.cacheObject);
                currentPopup.cacheObject.updateShowingState();
                viewTracker.setSwipeTracked(true);
            } catch (Exception e) {
                Logger.writeToFile("Unable to register user popup swipe - problem with connection to service");
            }
        }else if(tracker != null && currentPopup != null && currentPopup instanceof PremiumImageAdView ){
            try {
                if(currentPopup.cacheObject != null && currentPopup.cacheObject instanceof LinkCacheObject) {
                    tracker.registerUserSwipe(lockScreen, ((LinkCacheObject) currentPopup.cacheObject).tracker_link, ((LinkCacheObject) currentPopup.cacheObject).id);
                    viewTracker.setSwipeTracked(true);
                }
            } catch (Exception e) {
                Logger.writeToFile("Unable to register user popup swipe - problem with connection to service");
            }
        }

    }

    /**
     * Hands the back press to the activity's own default handling.
     */
    public void dismissLockScreen() {
        lockScreen.callSuperBackPressed();
    }

    /**
     * Uses the vibrator fetched in start(), so it must not run before start().
     */
    public void vibrate(int durationMS){
        vibrator.vibrate(durationMS);
    }

    /**
     * Counts at most one screen-on impression per 2000 ms, and only while the screen reports on;
     * tracker errors are logged to file.
     */
    public void logScreenOnImpression() {
        Boolean screenOn = isScreenOn();
        if(screenOn == null || !screenOn){
            return;
        }
        if(null != viewTracker){
            if(System.currentTimeMillis() - lastImpressionTime > impressionIntervalMs) {
                lastImpressionTime = System.currentTimeMillis();
                try {
                    ImpressionTracker trackerSOI = ImpressionTracker.getInstance(lockScreen);
                    if (trackerSOI != null) {
                        trackerSOI.countScreenOnImpression();
                    }
                } catch (Exception e) {
                    Logger.writeToFile("Unable to log screen on impression - problem with connection to service");
                }
            }
        }
    }

    /**
     * Returns whether the clock is white. When isDefault is false the passed colour is ignored: a
     * stored hex of ffffff gives parseColor("#ffffff") = 0xffffffff for both colours, while an
     * unreadable hex leaves both colours black and the result false. When isDefault is true, only
     * 0xffffffff counts as white.
     */
    public boolean applyClockColour(boolean isDefault, int color, @NonNull String sender){
        boolean isWhite = false;
        int textColor = 0xff000000;
        if(!isDefault){
            try{
                color = Color.parseColor("#" + clockStyle.getCurrentTimeColour());
                try{
                    isWhite = ImageUtils.isWhiteHex(clockStyle.getCurrentTimeColour());
                }catch (Exception e){
                    //clock stays marked as black when the colour can't be checked
                }
                textColor = color;
            }catch (Exception e){
                //unreadable colour - fall back to black
                color = 0xff000000;
            }
        }else{
            if(color == 0xffffffff) {
                isWhite = true;
            }
            textColor = color;
        }
        try {
            // A failed colour update is logged and the computed result is still returned.
            lockScreen.setTextColors(color, textColor);
        }catch(Exception e){
            //should only happen when context is null
            Logger.logDebug(logTag, "Context already closed.");
        }
        Logger.logDebug(logTag, "Set clock colour "+(isWhite?"White":"Black")+" from " + sender);
        return isWhite;
    }

    public void setContentType(ContentType type){
        this.contentType = type;
    }

    /**
     * Passes its flag as isDefault with white: true yields a white clock, false uses the stored
     * colour.
     */
    public boolean applyClockColour(boolean isWhite, @NonNull String sender){
        return applyClockColour(isWhite, 0xffffffff, sender);
    }

    /**
     * Null when there is no activity; from API 20 the interactive state is used, before it the
     * older screen-on check.
     */
    @Nullable
    private Boolean isScreenOn() {
        if(lockScreen != null) {
            PowerManager pm = (PowerManager) lockScreen.getSystemService(Context.POWER_SERVICE);
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) ? pm.isInteractive() : pm.isScreenOn();
        }
        return null;
    }

    /**
     * Reports a left swipe once: updates the showing state of any popup that has a cache object,
     * registers a user swipe with an empty link and the video id (empty unless a video popup is
     * backed by a PersistentCacheObject), then always finishes the activity.
     */
    private void finishSwipeLeft(){
        if(swipeEnabled){
            swipeEnabled = false;
            if(System.currentTimeMillis() - lastSwipeTime > swipeDebounceMs){
                lastSwipeTime = System.currentTimeMillis();
                if(currentPopup != null && currentPopup.cacheObject != null){
                    currentPopup.cacheObject.updateShowingState();
                }
                ImpressionTracker tracker = ImpressionTracker.getInstance(lockScreen);
                if(tracker != null) {
                    try {
                        String videoId = "";
                        if (currentPopup != null && currentPopup instanceof VideoAdView && currentPopup.cacheObject != null && ((VideoAdView) currentPopup).cacheObject instanceof PersistentCacheObject) {
                            videoId = ((PersistentCacheObject) currentPopup.cacheObject).id;
                        }
                        tracker.registerUserSwipe(lockScreen, "", videoId);
                    } catch (Exception e) {
                        Logger.writeToFile("Unable to register user swipe - problem with connection to service");
                    }
                }

                // Premium image popups clear the stored persistent cache object, as on a right
                // swipe.
                if(currentPopup instanceof PremiumImageAdView){
                    PersistentCacheObject.clearStored(lockScreen);
                }

                clockStyle.setCurrentlyShowingAnAd(false);
                sendPendingImpression();

                if(!"".equals(prefs.getContentUrl()) || !"".equals(prefs.getContentUrlType())) {
                    LockScreenActionHandler.getInstance().handleUnlock(lockScreen);
                }

            }
        }
        lockScreen.finish();

    }

    public void showHeaderViews(){
        lockScreen.showHeaderViews();
    }

    /**
     * Only for logged-in users, a fresh WallpaperSetupManager asks for ads with the cache
     * manager's listener for this activity.
     */
    private void sendPendingImpression(){
        if (prefs.isLoggedIn()) {
            WallpaperSetupManager wpManager = new WallpaperSetupManager(lockScreen, null);
            wpManager.loadAds(AdCacheManager.getInstance().getListener(lockScreen), null);
        }
    }

    private void loadContentScreens() {
            contentScreens = fetchContentScreens();
    }

    /**
     * Fetches the page list on demand, so a count is available even before start().
     */
    private int getContentScreenCount() {
        if (contentScreens == null) {
            contentScreens = fetchContentScreens();
        }
        return contentScreens.size();
    }

    /**
     * An index out of range falls back to the first page: with three pages, index 5 or -1 returns
     * page 0's colour; the fetch always yields at least one page.
     */
    public int getPageTextColor(int screenIndex) {
        if (contentScreens == null) {
            contentScreens = fetchContentScreens();
        }
        if (screenIndex >= contentScreens.size() || screenIndex < 0) {
            screenIndex = 0;
        }
        return contentScreens.get(screenIndex).getPageTextColor();
    }

    /**
     * Returns the position of the first page of that type, or -1 when the list lacks it.
     */
    public int indexOfContentType(ContentType contentType){
        if (contentScreens == null) {
            contentScreens = fetchContentScreens();
        }
        for(int i = 0; i < contentScreens.size(); i++){
            if(contentScreens.get(i) == contentType){
                return i;
            }
        }
        return -1;
    }

    public void nextPage() {
        lockScreen.nextPage();
    }

    public void previousPage() {
        lockScreen.previousPage();
    }

    /**
     * Jumps to page 1 without animation, labels the popup from that page (no label for a wallpaper
     * page), notifies listeners and draws popup dots counting the popup as one more page.
     */
    @Override
    public void onPopupDisplayed() {
        if(pagerAdapter != null && lockScreen != null && currentPopup != null){
            lockScreen.setCurrentPage(1, false);
            // The adapter returns its cached fragment for this position or builds it, and the
            // result is cast to ContentFragment2.
            ContentFragment2 fragment2 = (ContentFragment2) pagerAdapter.getItem(lockScreen.getCurrentPage());
            if(fragment2 != null){
                if(fragment2.getContentType() == ContentType.WALLPAPER){
                    currentPopup.setIndicator(null);
                }else{
                    currentPopup.setIndicator(fragment2.getTitle(lockScreen));
                }
            }
            // Default middle page, e.g. (3 + 1) / 2 = 2 for three pages; it is replaced by the
            // current page because lockScreen is non-null here.
            int pageIndex = (contentScreens.size() + 1) / 2;
            if (lockScreen != null) {
                pageIndex = lockScreen.getCurrentPage();
            }
            notifyPageListeners();
            SdkSettingsPrefs sdkPrefs = new SdkSettingsPrefs(lockScreen);
            // Dots for content pages plus the popup, e.g. 4 with three pages, with the configured
            // swipe-away screen count passed alongside.
            currentPopup.setScreenDots(contentScreens.size() + 1, pageIndex, sdkPrefs.getSwipeAdAwayScreenCount());
        }
    }

    /**
     * Reads the page types from the SDK core's lock screen facade, drops nulls, and lists the
     * offer wall only when an activity is present and the offer wall cache is valid. With [null,
     * OFFER_WALL, WALLPAPER] and an invalid offer cache the result is [WALLPAPER]; an empty result
     * or a missing core becomes a single WALLPAPER page.
     */
    private LinkedList<ContentType> fetchContentScreens(){
        PostrSDKCore core = PostrSDKCore.getSdkInstance();
        cachedScreens = null;
        if(core != null && core.getLockScreenFacade() != null) {
            final List<ContentType> types = Arrays.asList(core.getLockScreenFacade().getContentScreens());
            for(ContentType type: types){
                if(type != null) {
                    if (cachedScreens == null) {
                        cachedScreens = new LinkedList<>();
                    }
                    if (lockScreen != null && type == ContentType.OFFER_WALL) {
                        //offer wall is only listed when its cache is valid
                        OfferWallCache offerCache = OfferWallCache.create(lockScreen);
                        if(offerCache.isValid()){
                            cachedScreens.add(type);
                        }
                    } else if (type != ContentType.OFFER_WALL) {
                        cachedScreens.add(type);
                    }
                }
            }
        }
        if(cachedScreens == null || cachedScreens.size() == 0) {
            cachedScreens = new LinkedList<>();
            cachedScreens.add(ContentType.WALLPAPER);
        }

        return cachedScreens;
    }

    /**
     * Records the type; a wallpaper or offer wall page of the matching fragment class also resets
     * the clock to default white, refreshes the dots and shows the header. Other pages only record
     * the type.
     */
    public void onContentPageSelected(ContentType type, ContentFragment2 page){
        if (lockScreen != null) {
            this.contentType = type;
            if (ContentType.WALLPAPER == type &&
                    page != null) {
                if (page instanceof WallpaperContentFragment) {
                    applyClockColour(true, "CSWallpaperRootFragment");
                    refreshPageCount();
                    showHeaderViews();
                }
            } else if (ContentType.OFFER_WALL == type
                    && page != null) {
                if (page instanceof OfferWallContentFragment) {
                    applyClockColour(true, "OfferwallContentFragment");
                    refreshPageCount();
                    showHeaderViews();
                }
            }
        }
    }

    /**
     * Any failure, such as after destroy() cleared the activity, is logged and ignored.
     */
    public void refreshPageCount(){
        try{
            lockScreen.updatePageDots(getContentScreenCount());
        }catch (Exception e){
            //if lockScreen Context is null this will happen.
            Logger.logDebug(logTag, "Context already closed.");
        }
    }

    /**
     * Sends each non-null listener the lock screen date text and the current date; nothing is sent
     * once the activity is gone.
     */
    public void notifyPageListeners(){
        if (lockScreen != null) {
            for (ValueListener listener : pageListeners) {
                if(listener != null) {
                    listener.onResult(DateUtils.getLockScreenDate(lockScreen), DateUtils.getCurrentDate());
                }
            }
        }
    }

    /**
     * Stops only a video popup that is currently visible.
     */
    public void pauseVideo(){
        if(currentPopup != null && currentPopup.getVisibility() == View.VISIBLE){
            if(currentPopup instanceof VideoAdView){
                ((VideoAdView) currentPopup).stopVideo();
            }
        }
    }

    /**
     * Builds each page fragment once per position and keeps it in pageCache; POSITION_NONE makes
     * the pager redo all pages on a data change, yet getItem still hands back the cached
     * fragments.
     */
    private class ContentPagerAdapter extends FragmentStatePagerAdapter {

        SparseArray<ContentFragment2> pageCache = new SparseArray<>();

        ContentPagerAdapter(FragmentManager inSupportFragmentManager) {
            super(inSupportFragmentManager);
        }

        @Override
        public int getCount() {
            // Reads contentScreens directly, so start() must have filled it before the pager asks
            // for the count.
            return contentScreens.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            ContentFragment2 frag;
            // A new fragment is picked by page type; any type other than WALLPAPER or OFFER_WALL
            // also gets a wallpaper page.
            if(pageCache.get(position) == null){
                if(contentScreens == null){
                    contentScreens = fetchContentScreens();
                }
                if(contentScreens.get(position) == ContentType.WALLPAPER) {
                    frag = new WallpaperContentFragment();
                    frag.setNavigator(new WallpaperPresenter(lockScreen, LockScreenPresenter.this));
                }else if(contentScreens.get(position) == ContentType.OFFER_WALL){
                    frag = new OfferWallContentFragment();
                    frag.setNavigator(new LockScreenContentController(lockScreen, LockScreenPresenter.this));
                }else{
                    frag = new WallpaperContentFragment();
                    frag.setNavigator(new WallpaperPresenter(lockScreen, LockScreenPresenter.this));
                }
                // A lone page shows no right label; otherwise the new page and the one before it
                // are cross-labelled, which expects the fragment at position - 1 to be in
                // pageCache already.
                if(getCount() == 1){
                    frag.setRightLabel(null);
                }else if(position > 0){
                    pageCache.get(position - 1).setRightLabel(frag.getTitle(lockScreen));
                    frag.setLeftLabel(pageCache.get((position - 1)).getTitle(lockScreen));
                }

                pageCache.put(position, frag);
            }else{
                frag = pageCache.get(position);
            }
            // Clears the ad flag when the current page count matches a fresh fetch; that fetch
            // also replaces cachedScreens each time.
            if(clockStyle.getCurrentlyShowingAnAd() && contentScreens.size() == fetchContentScreens().size()){
                clockStyle.setCurrentlyShowingAnAd(false);
            }
            return frag;
        }
    }

    /**
     * Starts the video at once when there is no connection or Wi-Fi is on; on another connection
     * it asks first, and confirming with the left choice registers a video swipe and plays only if
     * the popup has a video URL, otherwise a failure toast appears. The right choice does nothing.
     */
    public void playVideoOrWarn(){
        NetworkChecker checker = new NetworkChecker();
        if(!checker.isConnected(lockScreen) || checker.isWifiConnected(lockScreen)){
            Logger.logDebug(logTag, "Connected to Wifi.");
            ((VideoAdView)currentPopup).startVideo();
        }else{
            Logger.logDebug(logTag, "Not connected to Wifi.");
            OkCancelDialog wifi = new OkCancelDialog(lockScreen, new WallpaperCallback() {
                @Override
                public void onSelectLeft() {
                    if(currentPopup != null && currentPopup instanceof VideoAdView && ((VideoAdView)currentPopup).cacheObject != null && ((VideoAdView)currentPopup).cacheObject instanceof VideoAdCacheObject && !TextUtils.isEmpty(((VideoAdCacheObject)currentPopup.cacheObject).video_url)) {
                        ImpressionTracker.getInstance(lockScreen).registerUserVideoSwipe(lockScreen, ((VideoAdCacheObject) currentPopup.cacheObject).id);
                        ((VideoAdView)currentPopup).startVideo();
                    }else{
                        ImageUtils.showToast(lockScreen, lockScreen.getString(R.string.video_load_failed), Toast.LENGTH_LONG);
                    }

                }

                @Override
                public void onSelectRight() {

                }
            }, false);
            wifi.setTitleText(lockScreen.getString(R.string.wifi_info_video_title));
            wifi.show();
        }
    }

    public void onVideoCompleted() {
        Logger.logDebug(logTag, "video completed");
        NetworkChecker checker = new NetworkChecker();
        // The video completion is reported only when connected and the popup is a video backed by
        // a PersistentCacheObject.
        if(checker.isConnected(lockScreen) && currentPopup != null && currentPopup instanceof VideoAdView && currentPopup.cacheObject instanceof PersistentCacheObject){
            // No listener is set and no callback is passed, so the outcome of the completion
            // report is not seen here.
            RemoteApi remoteService = new RemoteServiceImpl(lockScreen);
            remoteService.setListener(null);
            remoteService.videoCompletionTracker(((PersistentCacheObject)currentPopup.cacheObject).id, null);
        }
    }

    /**
     * True only for a video popup whose playback is active.
     */
    public boolean isVideoPlaying() {
        return currentPopup != null && currentPopup instanceof VideoAdView && ((VideoAdView)currentPopup).isPlaybackActive();
    }

    public void setVideoFullScreen(boolean fullScreen) {
        if(currentPopup != null && currentPopup instanceof VideoAdView)
            ((VideoAdView)currentPopup).setFullScreen(fullScreen);
    }

    /**
     * The popup counts as an extra page: with three content pages and a limit of 3, 3 + 1 > 3
     * gives true; without an activity the answer is false.
     */
    public boolean isPageCountExceeded() {
        if (lockScreen != null) {
            SdkSettingsPrefs sdkPrefs = new SdkSettingsPrefs(lockScreen);
            return getContentScreenCount() + 1 > sdkPrefs.getSwipeAdAwayScreenCount();
        }
        return false;
    }

    /**
     * Returns the cached fragment for the current page, building it if needed; it needs both
     * start() and a live activity.
     */
    public ContentFragment2 getCurrentPageItem(){
        return (ContentFragment2) pagerAdapter.getItem(lockScreen.getCurrentPage());
    }
}
