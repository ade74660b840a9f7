/*
 * Lock screen UI that sits over the keyguard and shows a clock, the date, page dots, a slider and
 * a pager of content pages provided by a LockScreenPresenter. onCreate builds the views with the
 * header hidden, starts the presenter and registers this activity as its page listener; the
 * presenter drives the activity back through methods such as setPagerAdapter, showAdView,
 * showHeaderViews and setTextColors. While the user drags between pages, the clock, date and dot
 * colors move from the current page's text color toward the target page's. When one of the two
 * pages has color 0, they fade the colored page's color by alpha instead. Unlocking, back presses
 * and swipe starts are forwarded to the presenter, and lifecycle calls pause, resume and release
 * the presenter's cache, video and the current ad view.
 */
package com.evdanex.sdk.core.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.e;
import com.evdanex.sdk.core.ContextLocaleWrapper;
import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.enums.LockSliderType;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.runtime.ValueListener;
import com.evdanex.sdk.core.util.DateUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.ad.BaseAdView;
import com.evdanex.sdk.core.view.content.ContentFragment2;
import com.evdanex.sdk.core.view.widget.CustomViewPager;
import com.evdanex.sdk.core.widget.slider.SwipeView;
import com.evdanex.sdk.core.widget.slider.SwipeViewFactory;

import java.util.Locale;

import static com.evdanex.sdk.core.util.Logger.logDebug;
import static com.evdanex.sdk.core.util.Logger.logError;

/**
 * This is the LockScreenActivity class, this activity is used to display the ui for the user.
 */
public class LockScreenActivity extends FragmentActivity implements ValueListener,
        SwipeView.SwipeListener {
    private static final String TAG = Logger
            .tagFor(LockScreenActivity.class);
    /**
     * Supplies the slider type used to create the swipe view.
     */
    LockscreenPrefs sliderSettings;
    LinearLayout lockscreenLayout;
    RelativeLayout swipeLayout;
    SwipeView slider;
    TextView clockView;
    TextView dateView;
    TextView screenDots;
    Typeface customFont;
    Typeface dotsFont;
    LockScreenPresenter lockPresenter;
    private CustomViewPager viewPager;
    private BaseAdView adView;
    /**
     * Latest pager scroll state; setCurrentPage and the scroll-color logic depend on it.
     */
    private int swipeState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * -1 means the width of the swipe layout has not been measured yet.
     */
    private int swipeWidth = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen);
        lockPresenter = new LockScreenPresenter(this);

        sliderSettings = new LockscreenPrefs(this);

        // The window is shown over the keyguard and dismisses it, with the fullscreen flag
        // removed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        lockscreenLayout = (LinearLayout) findViewById(R.id.llLockscreen);
        clockView = (TextView) findViewById(R.id.clock);
        dateView = (TextView) findViewById(R.id.date);
        // Clock, date, dots and offer hints start hidden; showHeaderViews reveals the clock, date
        // and dots later.
        findViewById(R.id.offers_text).setVisibility(View.INVISIBLE);
        findViewById(R.id.offers_arrow).setVisibility(View.INVISIBLE);
        dotsFont = Typeface.createFromAsset(getAssets(), "postr-dots.ttf");
        screenDots = (TextView) findViewById(R.id.screen_dots);

        screenDots.setTypeface(dotsFont);
        screenDots.setVisibility(View.INVISIBLE);
        clockView.setVisibility(View.INVISIBLE);
        dateView.setVisibility(View.INVISIBLE);
        customFont = Typeface.createFromAsset(getAssets(),
                getString(R.string.custom_font));
        clockView.setTypeface(customFont);
        clockView.setText(DateUtils.getLockScreenDate(this));
        dateView.setTypeface(customFont);
        dateView.setText(DateUtils.getCurrentDate());
        viewPager = (CustomViewPager) findViewById(R.id.lockscreen_view_pager);
        swipeLayout = (RelativeLayout) findViewById(R.id.swipe_layout);
        // The slider type comes from the stored int; this activity receives its onUnlock and
        // onSwipeStart callbacks.
        slider = SwipeViewFactory.create(LockSliderType.getTypeForInt(sliderSettings.getSliderType()), this);
        slider.setSliderListener(this);
        slider.setColor(Color.WHITE);
        swipeLayout.addView(slider);

        // setup swipewidth after view resize
        swipeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Widths are only known after the first layout pass, so the slider is set up here
                // instead of in onCreate.
                LockScreenActivity.this.updateSwipeWidth();
                // removeOnGlobalLayoutListener exists from API 16; older versions only have the
                // deprecated name. Removing the listener makes this run once.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    swipeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    swipeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        // The presenter is started after all views exist, so its callbacks into this activity find
        // them.
        lockPresenter.start();
        // Swiping between pages is enabled only when the presenter reports that the page count is
        // exceeded.
        viewPager.setPagingEnabled(lockPresenter.isPageCountExceeded());
        lockPresenter.addPageListener(this);
        Logger.installCrashHandler(this);
    }

    /**
     * Shows an ad view within this lockscreen activity.
     *
     * @param baseAdView The ad view to store.
     */
    public void showAdView(BaseAdView baseAdView) {
        // The new ad view is added before the previous one is destroyed; only the newest one is
        // kept in adView for pause, resume and destroy.
        RelativeLayout lockScreenLayout = (RelativeLayout) findViewById(R.id.lock_screen_layout);
        lockScreenLayout.addView(baseAdView);
        if (adView != null) {
            logDebug(TAG, "showAdView() - destroy old ad view first");
            adView.destroyAdView();
        }
        adView = baseAdView;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // the super-method is deliberately not called
        logDebug(TAG, "do not call super.onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Only a playing video reacts to rotation; otherwise just the default handling runs.
        if (lockPresenter.isVideoPlaying()) {
            logDebug(TAG, "Video is showing and turn to landscape/portrait");
            boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Video goes full screen in landscape and back in portrait.
            lockPresenter.setVideoFullScreen(isLandscape);
        }
        super.onConfigurationChanged(configuration);
    }

    /**
     * The width is read only once; setupWidths runs on every call.
     */
    private void updateSwipeWidth() {
        if (-1 == swipeWidth) {
            swipeWidth = findViewById(R.id.swipe_layout).getWidth();
        }
        slider.setupWidths();
    }

    /**
     * Builds one symbol per page: "b " for the current item and "a " for every other page. With 3
     * pages on page 1 the text is " a b a ". A single page or a page count that is not exceeded
     * shows no dots.
     */
    public void updatePageDots(int pageCnt) {
        String dots = " ";
        if ((lockPresenter != null) && !lockPresenter.isPageCountExceeded()) {
            screenDots.setText("");
            return;
        }

        for (int i = 0; i < pageCnt; i++) {
                if (viewPager.getCurrentItem() == i) {
                    dots += "b ";
                    continue;
                }
                dots += "a ";
        }

        if (pageCnt > 1) {
            screenDots.setText(dots);
        } else {
            screenDots.setText("");
        }

    }

    /**
     * Returns quietly if called before onCreate has found the views.
     */
    public void showHeaderViews() {
        if (clockView == null || dateView == null || screenDots == null)
            return;
        clockView.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);
        screenDots.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseCache here pairs with loadCache in onResume.
        e.c();
        lockscreenLayout.setVisibility(View.VISIBLE);
        lockPresenter.releaseCache();

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        e.b();
        // The clock is refreshed because the time may have changed while the activity was paused.
        clockView.setText(DateUtils.getLockScreenDate(this));
        lockPresenter.logScreenOnImpression();
        lockPresenter.loadCache(this);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        lockPresenter.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logDebug(TAG, "onDestroy()");
        lockPresenter.removePageListener(this);
        lockPresenter.destroy();
        // Switching to a transparent resource drops the background image the view was holding.
        ImageView lockscreenBackgroundImage = (ImageView) findViewById(R.id.lock_screen_background);
        lockscreenBackgroundImage.setImageResource(android.R.color.transparent);
        if (adView != null) {
            adView.destroyAdView();
        }
    }

    /**
     * Returns the current active page.
     *
     * @return The current page.
     */
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    /**
     * Sets the activity adapter.
     *
     * @param adapter The adapter to attach.
     */
    public void setPagerAdapter(FragmentStatePagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Two pages on each side of the current one are kept alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.getNextFocusDownId();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 1 while moving to the next page, -1 while moving to the previous page, 0 until a
            // direction is known.
            int scrollDirection = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // while dragging or settling, remember the direction of the running scroll
                if (swipeState == ViewPager.SCROLL_STATE_DRAGGING || swipeState == ViewPager.SCROLL_STATE_SETTLING) {
                    // The direction is fixed at the first scroll event of a drag. If position
                    // equals the current item, the pager is moving forward. Any other position
                    // with a positive offset means position is the page before the current one, so
                    // the pager is moving backward.
                    if (scrollDirection == 0) {
                        if (position == viewPager.getCurrentItem() && positionOffset > 0)
                            scrollDirection = 1;
                        else if (positionOffset > 0)
                            scrollDirection = -1;
                    }
                }

                int currentColor = lockPresenter.getPageTextColor(viewPager.getCurrentItem());
                // With scrollDirection 0 this reads the current page again, so both colors are
                // equal.
                int targetColor = lockPresenter.getPageTextColor(viewPager.getCurrentItem() + scrollDirection);

                // Color 0 marks a page without its own text color. The colored side is then faded
                // in or out through alpha, and the dots blend toward black. For example, dragging
                // forward from an uncolored page to a red one at offset 0.3 calls applyAlpha(red,
                // 0.7), giving roughly 77 of 255 alpha.
                if (targetColor == 0 || currentColor == 0) {
                    if (currentColor != targetColor && positionOffset > 0) {
                        int blended;
                        if (scrollDirection == 1)
                            blended = applyAlpha(currentColor == 0 ? targetColor : currentColor, currentColor == 0 ? 1 - positionOffset : positionOffset);
                        else
                            blended = applyAlpha(targetColor == 0 ? currentColor : targetColor, targetColor == 0 ? 1 - positionOffset : positionOffset);

                        clockView.setTextColor(blended);
                        dateView.setTextColor(blended);

                        int blendedDot;
                        if (scrollDirection == 1)
                            blendedDot = blendColors(currentColor, Color.BLACK, positionOffset);
                        else
                            blendedDot = blendColors(targetColor, Color.BLACK, positionOffset);

                        screenDots.setTextColor(blendedDot);
                    } else {
                        // Without a blend, both labels take the current color directly, and the
                        // dots fall back to black when that color is 0.
                        clockView.setTextColor(currentColor);
                        dateView.setTextColor(currentColor);
                        screenDots.setTextColor(currentColor == 0 ? Color.BLACK : currentColor);
                    }
                } else {
                    // Both pages have colors, so all three labels share one blend. It starts at
                    // the current color at offset 0 when moving forward, and at the target color
                    // when moving backward. Equal colors or a zero offset leave the labels
                    // unchanged.
                    if (currentColor != targetColor && positionOffset > 0) {
                        int blended;
                        if (scrollDirection == 1)
                            blended = blendColors(currentColor, targetColor, positionOffset);
                        else
                            blended = blendColors(targetColor, currentColor, positionOffset);

                        clockView.setTextColor(blended);
                        dateView.setTextColor(blended);
                        screenDots.setTextColor(blended);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots and the slider color follow the newly selected page, again using black
                // for color 0.
                updatePageDots(viewPager.getAdapter().getCount());
                int color = lockPresenter.getPageTextColor(viewPager.getCurrentItem());
                color = color == 0 ? Color.BLACK : color;
                slider.setColor(color);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The direction is reset when a drag ends or settles, so the next scroll event
                // picks it again.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                    scrollDirection = 0;
                }
                swipeState = state;
            }

        });

    }

    public void hideSwipeViews() {
        if (isFinishing()
                || viewPager == null || lockscreenLayout == null) {
            return;
        }
        viewPager.setVisibility(View.GONE);
        lockscreenLayout.setVisibility(View.GONE);
    }

    public void setTextColors(int clockTextColor, int dateTextColor) {
        clockView.setTextColor(clockTextColor);
        dateView.setTextColor(dateTextColor);
        screenDots.setTextColor(clockTextColor);
        slider.setColor(clockTextColor);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the presenter decides how to dismiss, and
        // can finish through callSuperBackPressed.
        if (lockPresenter != null) {
            lockPresenter.dismissLockScreen();
        }
    }

    /**
     * Finishes the current activity.
     */
    public void callSuperBackPressed() {
        // Runs the default back handling, which finishes this activity.
        super.onBackPressed();
    }

    @Override
    public void onResult(String clockText, String dateText) {
        if (clockView != null && dateView != null) {
            clockView.setText(clockText);
            dateView.setText(dateText);
        }
        if (lockPresenter != null) {
            ContentFragment2 pageItem = lockPresenter.getCurrentPageItem();
            if (pageItem != null) {
                // The current content page gets the same clock and date text as the header.
                pageItem.setIndicators(clockText, dateText);
            }
        }
    }

    /**
     * Sets the current viewpager page.
     *
     * @param currentPage The page index.
     * @param isSmooth    Should it smooth scroll to the current page.
     */
    public void setCurrentPage(int currentPage, boolean isSmooth) {
        // Requests arriving during a drag or settle are dropped, so the presenter cannot jump
        // pages under the user's finger.
        if(swipeState == ViewPager.SCROLL_STATE_IDLE)
            viewPager.setCurrentItem(currentPage, isSmooth);
    }

    public void nextPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void previousPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the stored locale before any resources are loaded, so
        // getString and the layouts use that locale.
        SdkSettingsPrefs settings = new SdkSettingsPrefs(newBase);
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase,
                new Locale(settings.getLocale())));
    }

    @Override
    public void onUnlock() {
        // If the presenter fails while unlocking, the activity finishes so the lock screen does
        // not stay stuck.
        try {
            lockPresenter.onSwipeLeft();
        } catch (Exception e) {
            logError(TAG, "Error while finishing in handleSwipeRight.");
            finish();
        }
    }

    @Override
    public void onSwipeStart() {
        if (lockPresenter != null) {
            lockPresenter.vibrate(30);
        }
    }

    /**
     * Both colors are converted to luma plus scaled blue and red differences, each component is
     * interpolated by ratio, and the result is converted back. The blue and red differences are
     * divided by their scale factors and added to luma to give b and r. Green follows from solving
     * the luma sum for g: 1/0.587 ≈ 1.7, 0.299/0.587 ≈ 0.509 and 0.114/0.587 ≈ 0.194. Alpha is
     * always 255.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        YiqColor c1 = new YiqColor(color1);
        YiqColor c2 = new YiqColor(color2);
        float y = lerp(c1.luma, c2.luma, ratio);
        float i = lerp(c1.blueDiff, c2.blueDiff, ratio);
        float q = lerp(c1.redDiff, c2.redDiff, ratio);
        int b = (int) (i / 0.493F + y);
        int r = (int) (q / 0.877F + y);
        return Color.rgb(r, (int) (y * 1.7F - r * 0.509F - b * 0.194F), b);
    }

    /**
     * Converts the color through the same components and back, then sets alpha to round((1 -
     * ratio) * 255), because Color.rgb always yields alpha 255. Ratio 0 keeps the color opaque and
     * ratio 1 makes it fully transparent.
     */
    public static int applyAlpha(int color, float ratio) {
        YiqColor yiqColor = new YiqColor(color);
        float y = yiqColor.luma;
        float i = yiqColor.blueDiff;
        float q = yiqColor.redDiff;
        int b = (int) (i / 0.493F + y);
        int r = (int) (q / 0.877F + y);
        int g = (int) (y * 1.7F - r * 0.509F - b * 0.194F);
        int rgb = Color.rgb(r, g, b);
        int colorAlpha = Color.alpha(rgb);
        int alpha = Math.round((1 - ratio) * colorAlpha);
        return Color.argb(alpha, r, g, b);
    }

    /**
     * A color split into its luma and the scaled blue and red differences.
     */
    private static class YiqColor {
        float luma;
        float blueDiff;
        public float redDiff;

        YiqColor(int color) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            // The luma weights are the common 0.299/0.587/0.114, so white gives about 255 and
            // black gives 0. The differences are blue and red minus luma, scaled by 0.493 and
            // 0.877.
            luma = 0.299F * r + 0.587F * g + 0.114F * b;
            blueDiff = 0.493F * (b - luma);
            redDiff = 0.877F * (r - luma);
        }
    }

    /**
     * Only the step toward b is rounded, not a itself. For example, a = 0, b = 255 and f = 0.5
     * give 0 + round(127.5) = 128.
     */
    private static float lerp(float a, float b, float f) {
        return a + Math.round(f * (b - a));
    }
}
