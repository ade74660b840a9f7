/*
 * Plays a lead video ad over a premium image preview, fires progress-based tracking links and
 * shows call-to-action buttons. initAd binds the views, sorts the ad's time trackers and waits for
 * the first layout before revealing the ad. startVideo shows a loading dialog and passes the URL
 * to playVideo. Its prepared, error and completion callbacks switch the layout between preview,
 * playback and end screen. During playback a background thread posts updateProgress to the UI
 * thread every half second. pause and resetToPreview stop playback and lock the activity back to
 * portrait. The fields mp, isPlaying and fullScreen are shared by these callbacks and the thread.
 */
package com.evdanex.sdk.core.view.ad;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.cache.CacheObject;
import com.evdanex.sdk.core.cache.PrioritizedItem;
import com.evdanex.sdk.core.cache.VideoAdCacheObject;
import com.evdanex.sdk.core.controller.LockScreenPresenter;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.view.content.ContentFragment2.ContentFragmentMode;
import com.evdanex.sdk.core.widget.CustomTextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LeadVideoAdView extends VideoAdView {

    ImageView offersArrow;
    CustomTextView offersText2;
    private RelativeLayout videoArea, videoInfoArea, adContentTop, nonClickableTop, nonClickableBottom, swipeLayout2;
    VideoView videoView;
    ProgressBar videoProgressBar;
    TextView currentTimeText, videoTimeText;
    private TextView videoInfoText;
    ImageView visitTopRightButton, visitCenterButton;
    RelativeLayout reloadVisitArea;
    private final String tag = Logger.tagFor(LeadVideoAdView.class);
    /**
     * Remembers the last requested mode so that onPrepared can reapply it once the player, and so
     * the video size, is known.
     */
    private boolean fullScreen;
    ProgressDialog progress; 
    /**
     * The prepared player, set in onPrepared and cleared in onError; applyFullScreen resizes the
     * video only while it is set.
     */
    MediaPlayer mp; 
    /**
     * Keeps the progress thread looping; clearing it ends the loop within one 500 ms sleep.
     */
    boolean isPlaying;
    /**
     * Set by the completion callback and never cleared in this class, so isPlaybackActive stays
     * true after the first full play.
     */
    boolean videoCompleted;
    /**
     * Latches the first time progress reaches 80 percent, so the button set-up in updateProgress
     * runs once.
     */
    boolean ctaShown;
    private int videoDuration;
    /**
     * Pending tracking links. The head is compared against the playback percentage and removed
     * once it has been sent.
     */
    private List<PrioritizedItem> timeTracker;
    
    /**
     * By the time this body runs, the superclass constructor has already called refreshSlider and
     * inflated the layout, so these assignments only reset playback state.
     */
    public LeadVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullScreen = false;
    	videoDuration = 0;
        ctaShown = false;
        timeTracker = null;
        progress = null;
    	mp = null;
        isPlaying = false;
        videoCompleted = false;
    }

    public LeadVideoAdView(Context context) {
        super(context);
        fullScreen = false;
    	videoDuration = 0;
        ctaShown = false;
        timeTracker = null;
        progress = null;
    	mp = null;
        isPlaying = false;
        videoCompleted = false;
    }
    
    /**
     * Inflates the view according to subclass mechanisms
     */
    @Override
    public void refreshSlider() {
    	super.refreshSlider();
        // Runs from the PremiumImageAdView constructor, before this class's field initializers and
        // constructor body. Attaching to this view makes inflate return this view, so the ad stays
        // hidden until its first layout.
        rootView = layoutInflater.inflate(R.layout.full_screen_lead_video_ad, this, true);
        rootView.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void initAd(LockScreenPresenter lsc, LockScreenActivity activity, CacheObject adObject) {
    	
    	// The superclass binds premiumImage and contentArea and loads the image; the lookups below
    	// rely on the same inflated layout.
    	super.initAd(lsc, activity, adObject);
        
        setTextColor(Color.WHITE);
        setRootBackgroundColor(Color.BLACK);
        // The ad starts in the preview state; startVideo switches it to VIEW_AD_CONTENT.
        lockScreenState = ContentFragmentMode.VIEW_AD_PRE;
        
        offersArrow = (ImageView)  rootView.findViewById(R.id.offers_arrow);
        offersText2 = (CustomTextView)  rootView.findViewById(R.id.offers_text);
        videoArea = (RelativeLayout) rootView.findViewById(R.id.rlVideoArea);
        videoInfoArea = (RelativeLayout) rootView.findViewById(R.id.rlVideoInfoText);
        videoInfoText = (TextView) rootView.findViewById(R.id.videoInfoText);
        videoInfoText.setTextColor(Color.WHITE);
        videoInfoText.setTypeface(customTypeface);
        adContentTop = (RelativeLayout) rootView.findViewById(R.id.rlAdContentTop);
        nonClickableTop = (RelativeLayout) rootView.findViewById(R.id.nonClickableAreaTop);
        nonClickableBottom = (RelativeLayout) rootView.findViewById(R.id.nonClickableAreaBottom);
        swipeLayout2 = (RelativeLayout) rootView.findViewById(R.id.swipe_layout);
        
        videoView = (VideoView) rootView.findViewById(R.id.video);
        currentTimeText = (TextView) rootView.findViewById(R.id.currentTime);
        currentTimeText.setTextColor(Color.WHITE);
        currentTimeText.setTypeface(customTypeface);
        videoTimeText = (TextView) rootView.findViewById(R.id.videoTime);
        videoTimeText.setTextColor(Color.WHITE);
        videoTimeText.setTypeface(customTypeface);
        videoProgressBar = (ProgressBar) rootView.findViewById(R.id.videoProgressbar);
        videoProgressBar.setProgress(0);
        // A maximum of 100 lets the bar take the integer percentage computed by the polling thread
        // directly.
        videoProgressBar.setMax(100);
        visitTopRightButton = (ImageView) rootView.findViewById(R.id.visitAdvertiserTopRight);
        visitCenterButton = (ImageView) rootView.findViewById(R.id.visitAdvertiserCenter);
        reloadVisitArea = (RelativeLayout) rootView.findViewById(R.id.rlVideoReloadVisit);
        
        // Swallows clicks so they do not reach the views below
        reloadVisitArea.setOnClickListener(new View.OnClickListener() { 
            
            @Override
            public void onClick(View v) {
            }
        }); 
        
        // Both buttons share clickListener, which asks the presenter to show its engagement popup;
        // updateProgress assigns it again at 80 percent.
        visitTopRightButton.setOnClickListener(clickListener);
        visitCenterButton.setOnClickListener(clickListener);
        
        if (adObject instanceof VideoAdCacheObject) {
            VideoAdCacheObject vaco = (VideoAdCacheObject)adObject;
            // This is the cache object's own list, sorted in place, so removing sent trackers also
            // shrinks it inside the cache object. Ads that are not video ads get an empty list,
            // which turns the tracker checks into no-ops.
            timeTracker = vaco.time_tracker;
            Collections.sort(timeTracker, new PrioritizedItem.PriorityComparator()); 
        }else{
            timeTracker = new LinkedList<PrioritizedItem>();
        }
        
        // One-shot listener: on the first layout of the content area it reports the ad as shown,
        // reveals the hidden root and unregisters itself. On releases before API 16 it uses the
        // older removal method.
        contentArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                Logger.logDebug(tag, "---------- Layout inflate finish -----------");
                onAdShown();
                rootView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 16){
                    contentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    contentArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }                             
            }
        });

    }
    
    @Override
    public void setRootBackgroundColor(int color){
    	super.setRootBackgroundColor(color);
    	if (rootView.findViewById(R.id.llLockscreen) != null) {
    		rootView.findViewById(R.id.llLockscreen).setBackgroundColor(color);
        }
    }

    @Override
    public void pause() {
    	super.pause();
        Logger.logDebug(tag, "pauseAdView()");
        
        
        // Pausing always drops back to the preview, because resetToPreview stops and rewinds
        // playback. resume does not restart the video.
        resetToPreview();

        if (activity != null){
        	activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    @Override
    public void resume() {
    	super.resume();
        Logger.logDebug(tag, "pauseAdView()");
        
        if (activity != null){
            // Orientation is locked to portrait outside playback; only onPrepared unlocks it.
            activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    @Override
    public void destroyAdView(){
        super.destroyAdView();
        if (premiumImage != null){
            // Swapping in a transparent resource drops the image view's reference to the decoded
            // bitmap.
            premiumImage.setImageResource(android.R.color.transparent);
        }
    }
    
    public void resetToPreview() {
        // Does nothing until both the layout and the activity exist. It restores the image and
        // offer hint, hides the video and end screen, and only logs errors from stopping the
        // player, so the orientation lock below still runs.
        if (rootView != null && activity != null) {
            dismissProgress();
            premiumImage.setVisibility(View.VISIBLE);
            offersText2.setVisibility(View.VISIBLE);
            offersArrow.setVisibility(View.VISIBLE);
            contentArea.setVisibility(View.VISIBLE);
            reloadVisitArea.setVisibility(View.GONE);
            videoArea.setVisibility(View.GONE);
            lockScreenState = ContentFragmentMode.VIEW_AD_PRE;
            try{
                if (videoView != null){
                    videoView.setVisibility(View.GONE);  
                    videoView.pause();
                    videoView.seekTo(0);
                    videoView.stopPlayback();
                }
            }catch(Exception ex){
                Logger.logDebug(tag, "Error when stopping video playback.");
            }
            isPlaying = false;
            activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    @Override
    public int getCurrentVideoPosition(){
        // Returns -1 whenever the view is not actively playing: paused, stopped, finished or never
        // created.
        if(videoView != null && videoView.isPlaying()){
            return videoView.getCurrentPosition();
        }else{
            return -1;
        }
    }
    
    public void playVideoOrWarn(){
        // Delegates to the presenter; nothing happens if no presenter is set.
        if (lockScreenController != null){
            lockScreenController.playVideoOrWarn();
        }
    }
    
    @Override
    public void stopVideo(){
        if (videoView != null){
            videoView.stopPlayback();
        }
        isPlaying = false;
        // Leaves full screen but passes noResize, so the stopped player's dimensions are not used
        // to resize the video.
        applyFullScreen(false,true);
    }
    
    @Override
    public boolean isPlaybackActive(){
        // True while playing and also after the video has finished, so a completed ad still counts
        // as active.
        return isPlaying || videoCompleted;
    }
    
    @Override
    public void setFullScreen(boolean enabled){
        applyFullScreen(enabled, false);
    }
    
    /**
     * Enabling sets FLAG_FULLSCREEN on the window and hides the top content, the non-clickable
     * strips, the info text and the swipe layout. Disabling restores all of them. Any exception,
     * including one from resizing, ends in the load-failed toast instead of propagating.
     */
    private void applyFullScreen(boolean enabled, boolean noResize){
        fullScreen = enabled;
        try{
            if (activity != null){
                if (enabled){  
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
                    adContentTop.setVisibility(View.GONE);
                    nonClickableTop.setVisibility(View.GONE);
                    videoInfoArea.setVisibility(View.GONE);
                    nonClickableBottom.setVisibility(View.GONE);
                    swipeLayout2.setVisibility(View.GONE);
                }else{
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    adContentTop.setVisibility(View.VISIBLE);
                    nonClickableTop.setVisibility(View.VISIBLE);
                    videoInfoArea.setVisibility(View.VISIBLE);
                    nonClickableBottom.setVisibility(View.VISIBLE);
                    swipeLayout2.setVisibility(View.VISIBLE);
                }
            }
            
            // Resizing needs the video's own size, which is known only after onPrepared has stored
            // mp.
            if (!noResize && mp != null){
                resizeVideo(mp.getVideoWidth(),mp.getVideoHeight());
            }
        }catch(Exception e){
            if (getContext() != null){
                ImageUtils.showToast(getContext(), getContext().getString(R.string.video_load_failed), Toast.LENGTH_LONG);
            }
        }
    }
   
    private void resizeVideo(int width, int height){
        if(activity != null){
            // Fits the video inside the screen while keeping its aspect ratio. For a 1920x1080
            // video on a 1080x1920 screen, 1.78 is greater than 0.56, so the width becomes 1080
            // and the height 1080/1.78, truncated to 607. A narrower video is fitted to the screen
            // height instead.
            float videoProportion = (float)width/(float)height; 
            // Get the size of the screen 
            Point size = new Point(); 
            activity.getWindowManager().getDefaultDisplay().getSize(size); 
            int screenWidth = size.x; 
            int screenHeight = size.y; 
            float screenProportion = (float)screenWidth/(float)screenHeight; 
            // The layout params belong to the activity's view with id video; they are edited and
            // then set back on that same view.
            ViewGroup.LayoutParams lp = activity.findViewById(R.id.video).getLayoutParams(); 
            if(videoProportion > screenProportion) { 
                lp.width = screenWidth; 
                lp.height = (int) ((float)screenWidth/videoProportion); 
            } else { 
                lp.width = (int) (videoProportion * (float)screenHeight); 
                lp.height = screenHeight; 
            } 
            activity.findViewById(R.id.video).setLayoutParams(lp); 
        }
    }
    
    @Override
    public void startVideo(){
        
        try{
        	// The dialog is dismissed in onPrepared, in onError, or when loading fails or the view resets.
        	progress = ProgressDialog.show(getContext(), "", getContext().getString(R.string.video_loading), false, true); 
            videoView.setVisibility(View.VISIBLE);
            lockScreenState = ContentFragmentMode.VIEW_AD_CONTENT;
            // The state switches to VIEW_AD_CONTENT before the player is prepared. A cache object
            // that is not a VideoAdCacheObject fails this cast, and the catch closes the dialog
            // and shows the load-failed toast.
            VideoAdCacheObject vaco = (VideoAdCacheObject)cacheObject;
            playVideo(vaco.video_url);
        }catch(Exception ex){
            dismissProgress();
            ImageUtils.showToast(getContext(), getContext().getString(R.string.video_load_failed), Toast.LENGTH_LONG);
        }
    }  
    
    private void playVideo(String videoUrl){
        try{
            activity.getWindow().setFormat(PixelFormat.TRANSLUCENT); 
            videoView.setVideoURI(Uri.parse(videoUrl)); 
            videoView.requestFocus(); 
            contentArea.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the video area laid out while the player prepares;
            // onPrepared makes it visible.
            videoArea.setVisibility(View.INVISIBLE);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { 
                
                @Override 
                public void onPrepared(MediaPlayer mp) {
                	
                    // Stored before setFullScreen below, so that call can size the video from this
                    // player.
                    LeadVideoAdView.this.mp = mp;
                    
                    if (progress != null){
                        progress.dismiss(); 
                    }
                    
                    // Reapplies the mode chosen earlier; with mp now set, this also resizes the
                    // video to the screen.
                    setFullScreen(fullScreen);
                    
                    mp.setVolume(1, 1);
                    premiumImage.setVisibility(View.GONE);
                    contentArea.setVisibility(View.GONE);
                    nonClickableTop.setVisibility(View.GONE);
                    nonClickableBottom.setVisibility(View.GONE);
                    offersText2.setVisibility(View.GONE);
                    offersArrow.setVisibility(View.GONE);
                    videoArea.setVisibility(View.VISIBLE);
                    videoInfoArea.setVisibility(View.VISIBLE);
                    videoInfoText.setText(((VideoAdCacheObject)cacheObject).info_text);
                    videoView.seekTo(0);
                    videoView.start(); 
                    isPlaying = true;
                    // Rotation is allowed only while the video plays; pause, resume and
                    // resetToPreview all lock portrait again.
                    activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    // Must be set before the thread starts, because both the loop condition and
                    // the percentage use it.
                    videoDuration = videoView.getDuration();
                    videoTimeText.setText(formatTime(videoDuration));
                    // Every 500 ms this thread posts a progress update to the UI thread. It stops
                    // once isPlaying is cleared or the position reaches the duration. For example,
                    // at 45000 ms of a 60000 ms video the posted value is 45000*100/60000 = 75.
                    new Thread(new Runnable() { 
                        @Override 
                        public void run() { 
                            do{
                                videoProgressBar.post(new Runnable() { 
                                    @Override 
                                    public void run() {
                                        int progress = videoView.getCurrentPosition() * 100 / videoDuration;
                                        updateProgress(progress, videoView.getCurrentPosition());
                                    } 
                                });
                                try{
                                    Thread.sleep(500);
                                }catch(InterruptedException e){
                                    e.printStackTrace(); 
                                }
                            }while(isPlaying && videoView.getCurrentPosition() < videoDuration);
                        } 
                    }).start();
                    
                } 
            });
            
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() { 
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {   
                    if (progress != null){ 
                        progress.dismiss(); 
                    }
                    
                    // Resets the failed player and clears mp so later full-screen changes do not
                    // resize from it; the UI then returns to the still image.
                    player.reset();
                    LeadVideoAdView.this.mp = null;
                    
                    Logger.logDebug(tag, "What: " + what + "; Extra: " + extra);
                    isPlaying = false;
                    if (videoView != null) {
                        videoView.setVisibility(View.GONE); 
                        videoArea.setVisibility(View.GONE);
                    }
                    
                    if (premiumImage != null) {
                        premiumImage.setVisibility(View.VISIBLE);
                    }
                    
                    ImageUtils.showToast(getContext(), getContext().getString(R.string.video_load_failed), Toast.LENGTH_LONG);  
                    
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true; 
                } 
            }); 
            
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { 
                @Override 
                public void onCompletion(MediaPlayer mp) {
                    // Clearing isPlaying ends the polling thread. The bar is forced to 100 because
                    // the last posted tick can be below it.
                    isPlaying = false;
                    videoCompleted = true;
                    videoProgressBar.setProgress(100);
                    // Sends every tracker still due by the end of the video.
                    while (timeTracker.size() > 0 && timeTracker.get(0).priority <= 100){
                        sendTrackingUrl(timeTracker.get(0).label);
                        timeTracker.remove(0);
                    }
                    // Trackers with a priority above 100 stay in the list. Afterwards the end
                    // screen replaces the top-right button with the reload and visit area.
                    if (lockScreenController != null){
                    	lockScreenController.onVideoCompleted();
                    }
                    visitTopRightButton.setVisibility(View.GONE);
                    reloadVisitArea.setVisibility(View.VISIBLE);
                } 
            });
            
        }catch(Exception e){
            // Any failure while wiring the player closes the loading dialog, logs the error and
            // shows the load-failed toast. The views keep whatever visibility they had reached.
            Logger.logError(tag, "Error while playing video: "+e.getLocalizedMessage());
            dismissProgress();
            Logger.logException(e);
            if (getContext() != null){
                ImageUtils.showToast(getContext(), getContext().getString(R.string.video_load_failed), Toast.LENGTH_LONG);
            }
        }     
    }
    
    /**
     * Initialized after the superclass constructor has run, and so before initAd assigns it to the
     * buttons.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (lockScreenController != null){
                lockScreenController.handleEngageWithPopup();
            }
        }
    };
    
    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    private void dismissProgress(){
        if (progress != null){
            progress.dismiss();
            progress = null;
        }
    }
    
    /**
     * Runs on the UI thread through post and sends at most one tracker per call. With trackers at
     * 25 and 50 and progress jumping from 20 to 60, the 25 link is sent now and the 50 link on the
     * next tick, 500 ms later.
     */
    private void updateProgress(int progress, int currentVideoTime){
        videoProgressBar.setProgress(progress);
        currentTimeText.setText(formatTime(currentVideoTime));
        if (progress >= 80 && !ctaShown){
            ctaShown = true;
            visitTopRightButton.setVisibility(View.VISIBLE);
            visitTopRightButton.setOnClickListener(clickListener);
            visitCenterButton.setOnClickListener(clickListener);
        }
        if (timeTracker.size() > 0 && progress >= timeTracker.get(0).priority){
            sendTrackingUrl(timeTracker.get(0).label);
            timeTracker.remove(0);
        }
    }
    
    private void sendTrackingUrl(String url){
        // Null or empty labels are skipped, although the caller still removes the tracker. A new
        // RemoteServiceImpl is created for every link sent.
        if (!TextUtils.isEmpty(url)){
            RemoteServiceImpl remote = new RemoteServiceImpl(getContext());
            remote.fireTrackingLinks(url, "", null);
        }
    }
    
    /**
     * Turns milliseconds into h:m:ss, leaving out hours when they are zero and padding only the
     * seconds. 3725000 gives 1 hour with 125000 left, then 2 minutes with 5000 left, then 5
     * seconds, so 1:2:05. 65000 gives 1:05.
     */
    public String formatTime(long value) {
        int hours = (int)(value / 3600000 );
        int remainder = (int) (value - hours * 3600000L);
        int minutes = remainder / 60000;
        remainder = remainder - minutes * 60000;
        int seconds = remainder / 1000;
        String sHours = hours > 0 ? (hours + ":") : "";
        String sMins = minutes + ":";
        String sSeconds = ((seconds < 10) ? "0" + seconds : "" + seconds);
        return sHours + sMins + sSeconds;
    }
    
}
